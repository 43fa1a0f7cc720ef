// Stand-in for the app's backend services, which cannot be reached here: the middleware API, the
// favorites service, the ISP partner pages, the CMS and the content service, served on 127.0.0.1
// from the JSON catalog stubs/data/catalog.json (the system property stub.catalog names another
// file). Tests start it in-process on a free port; `main` starts it for a person on port 8089 or the
// one given.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import network.SignatureHelper
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The stub backend: checks the request signature, answers each path from [MiddlewareState] and logs
 * each request on one line. The methods under "Test-only" are the only way to set a paid state.
 */
class StubServer private constructor(catalog: JsonObject, port: Int) {

    private val state = MiddlewareState(catalog["middleware"]?.jsonObject ?: JsonObject(emptyMap()))
    private val executor: ExecutorService = Executors.newCachedThreadPool { task ->
        Thread(task, "stub-server").apply { isDaemon = true }
    }
    private val server: HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** For example "http://127.0.0.1:8089", without a trailing slash. */
    val baseUrl: String = "http://127.0.0.1:${server.address.port}"

    private val content = ContentRoutes(catalog, baseUrl)
    private val routes = MiddlewareRoutes(state, baseUrl, content::isPremium).routes +
        CmsRoutes(catalog, baseUrl).routes +
        content.routes

    init {
        server.executor = executor
        server.createContext("/") { handle(it) }
        server.start()
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    /** Test-only: gives the user (uid, phone number or e-mail) the catalog's paid subscription. */
    fun grantSubscription(user: String) = synchronized(state) {
        state.grant(state.find(user) ?: error("No user $user"))
    }

    /** Test-only: makes [code] a voucher that redeems once. */
    fun acceptVoucher(code: String) = synchronized(state) { state.acceptedVouchers += code }

    /** Test-only: the voucher service refuses the user (uid, phone number or e-mail) for good. */
    fun blockVouchers(user: String) = synchronized(state) { state.voucherBlocked += state.find(user)!!.uid }

    /** Test-only: makes a store purchase with [purchaseToken] verify once. */
    fun acceptPurchase(purchaseToken: String) = synchronized(state) { state.acceptedPurchases += purchaseToken }

    /** Test-only: makes the ISP subscriber [username] eligible for [packageType]. */
    fun setIspEligible(username: String, packageType: String) =
        synchronized(state) { state.ispEligible[username] = packageType }

    /** Test-only: the one-time code last sent to [number] and not yet used. */
    fun otpFor(number: String): String? = synchronized(state) { state.otps[number] }

    /** Test-only: the phone number the user (uid or e-mail) has on the middleware, null for no such user. */
    fun phoneNumberOf(user: String): String? = synchronized(state) { state.find(user)?.msisdn }

    /** Test-only: the push tokens the user's (uid, number or e-mail) devices sent. */
    fun pushTokensOf(user: String): List<String> = synchronized(state) {
        state.find(user)?.let { state.devices[it.uid] }?.values.orEmpty().mapNotNull { it["pushNotificationToken"]?.jsonPrimitive?.content }
    }

    /** Test-only: the safe-mode value the user (uid, number or e-mail) has on the middleware. */
    fun safeModeOf(user: String): String? = synchronized(state) { state.find(user)?.let { state.safeMode[it.uid] } }

    /** Test-only: the user (uid, number or e-mail) watched [videoId], named [name], up to [position] ms elsewhere. */
    fun putPlayhead(user: String, videoId: String, name: String, position: Long) = synchronized(state) {
        state.playheads.getOrPut(state.find(user)!!.uid) { LinkedHashMap() }[videoId] =
            JsonObject(mapOf("id" to JsonPrimitive(videoId), "name" to JsonPrimitive(name), "position" to JsonPrimitive(position)))
    }

    /** Test-only: the requests served so far, each as its method and path. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    /** Test-only: the content service refuses this machine's region while [blocked]. */
    @Volatile
    var regionBlocked = false

    private fun handle(exchange: HttpExchange) {
        val call = StubCall(exchange)
        try {
            synchronized(state) {
                val route = routes.firstNotNullOfOrNull { route -> route.match(call.method, call.path)?.let { route to it } }
                when {
                    route == null -> call.refuse(404, "NOT_FOUND")
                    regionBlocked && call.path.startsWith("/content") -> call.refuse(403, "GEO_BLOCKED")
                    !signatureAccepted(call, route.first.signed) -> call.refuse(401, "INVALID_SIGNATURE")
                    else -> {
                        call.pathParams = route.second
                        route.first.handler(call)
                    }
                }
            }
        } catch (e: Exception) {
            if (call.status == 0) call.refuse(500, e.toString())
        } finally {
            println("[stub] ${call.method} ${exchange.requestURI} -> ${call.status}")
            requests += "${call.method} ${call.path}"
            exchange.close()
        }
    }

    /**
     * A request that carries a signature must carry the right one; one without is refused where
     * the client always signs. The key is the session token, the time the one sent in the header.
     */
    private fun signatureAccepted(call: StubCall, required: Boolean): Boolean {
        val signature = call.header(SIGNATURE_HEADER) ?: return !required
        val timestamp = call.header("X-Request-TimeStamp") ?: call.query["timestamp"].orEmpty()
        val expected = SignatureHelper.sign(call.method, call.path, timestamp, call.body, call.header("X-Session").orEmpty())
        return MessageDigest.isEqual(signature.lowercase().toByteArray(), expected.toByteArray())
    }

    companion object {
        const val SIGNATURE_HEADER = "X-1001-Signature"
        private const val DEFAULT_PORT = 8089

        /** Starts a server on [port] (0: a free one) with the catalog of `stub.catalog` or the default. */
        fun start(port: Int = 0): StubServer {
            val path = System.getProperty("stub.catalog") ?: "stubs/data/catalog.json"
            return StubServer(Json.parseToJsonElement(File(path).readText()).jsonObject, port)
        }

        /** Starts the server for a person: port from the first argument, `stub.port` or 8089. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toInt() ?: System.getProperty("stub.port")?.toInt() ?: DEFAULT_PORT
            val server = start(port)
            println("Stub server at ${server.baseUrl}")
            Thread.currentThread().join()
        }
    }
}

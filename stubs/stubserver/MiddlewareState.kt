// Stand-in for the app's backend services, which cannot be reached here: what the middleware keeps
// in memory (users and their tokens, muids, sessions, devices, one-time codes, safe mode, favorites,
// playheads, subscriptions, vouchers and ISP grants), started from the catalog's "middleware" section.
package stubserver

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

/** The middleware's data; callers hold its lock while they read or change it. */
class MiddlewareState(middleware: JsonObject) {

    /** A user: the uid the sign-in service knows, the phone number and the e-mail. */
    class User(val uid: String, var msisdn: String, var email: String)

    val users = LinkedHashMap<String, User>()
    /** Bearer token to uid. */
    val tokens = HashMap<String, String>()
    /** Muid to the uid it is linked to, null while anonymous. */
    val muids = HashMap<String, String?>()
    val sessions = HashMap<String, JsonObject>()
    /** Uid to device id to the device as the client sent it (push token included). */
    val devices = HashMap<String, LinkedHashMap<String, JsonObject>>()
    /** Phone number to the one-time code last sent to it. */
    val otps = HashMap<String, String>()
    val safeMode = HashMap<String, String>()
    val favorites = HashMap<String, LinkedHashMap<String, JsonObject>>()
    val playheads = HashMap<String, LinkedHashMap<String, JsonObject>>()
    val subscriptions = HashMap<String, JsonObject>()

    /** Voucher codes and purchase tokens a test has made valid; each is used up once redeemed. */
    val acceptedVouchers = HashSet<String>()
    val acceptedPurchases = HashSet<String>()
    val voucherFailures = HashMap<String, Int>()
    /** Uids whose vouchers the service refuses for good. */
    val voucherBlocked = HashSet<String>()

    /** ISP username to the package type a test made it eligible for. */
    val ispEligible = HashMap<String, String>()
    val ispClaimed = HashSet<String>()
    /** Token from the ISP's auto-login to the ISP username. */
    val ispTokens = HashMap<String, String>()

    val voucherAttempts: Int = middleware["voucherAttempts"]?.jsonPrimitive?.int ?: 5
    val isp: JsonObject? = middleware["isp"]?.jsonObject
    private val paidSubscription: JsonObject = middleware["paidSubscription"]?.jsonObject ?: JsonObject(emptyMap())

    init {
        middleware["users"]?.jsonArray?.forEach {
            val entry = it.jsonObject
            val user = newUser(entry.text("uid"), entry.text("msisdn"), entry.text("email"))
            entry.text("safeMode").takeIf { mode -> mode.isNotEmpty() }?.let { mode -> safeMode[user.uid] = mode }
        }
    }

    fun newUser(uid: String = "user-" + UUID.randomUUID(), msisdn: String = "", email: String = ""): User =
        User(uid, msisdn, email).also { users[uid] = it }

    /** The user with this uid, phone number or e-mail. */
    fun find(key: String): User? =
        users[key] ?: users.values.firstOrNull { key.isNotEmpty() && (it.msisdn == key || it.email == key) }

    /**
     * The caller, known only by a token this server issued: the bearer token, else the ID token
     * that some of the app's calls send in the `email` query instead.
     */
    fun userOf(call: StubCall): User? =
        (call.bearer?.let { tokens[it] } ?: call.query["email"]?.let { tokens[it] })?.let { users[it] }

    fun issueToken(user: User): String = ("token-" + UUID.randomUUID()).also { tokens[it] = user.uid }

    /** Gives [user] the catalog's paid subscription, starting now. */
    fun grant(user: User, paymentMethod: String? = null) {
        val start = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        val days = paidSubscription["days"]?.jsonPrimitive?.int ?: 30
        subscriptions[user.uid] = buildJsonObject {
            paidSubscription.filterKeys { it != "days" }.forEach { (key, value) -> put(key, value) }
            put("startDate", start.toString())
            put("endDate", start.plus(days.toLong(), ChronoUnit.DAYS).toString())
            paymentMethod?.let { put("paymentMethod", it) }
        }
    }

    fun hasPaid(user: User): Boolean = subscriptions.containsKey(user.uid)

    fun delete(user: User) {
        users.remove(user.uid)
        tokens.values.removeAll { it == user.uid }
        muids.entries.removeAll { it.value == user.uid }
        listOf(devices, safeMode, favorites, playheads, subscriptions, voucherFailures).forEach { it.remove(user.uid) }
    }

    private fun JsonObject.text(key: String): String = (this[key] as? JsonPrimitive)?.content.orEmpty()
}

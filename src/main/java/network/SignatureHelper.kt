package network

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.modules.SerializersModule
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Builds the middleware's HTTP clients and signs their requests: the value of the `X-1001-Signature` header, which the backend checks.
 */
object SignatureHelper {

    private const val ALGORITHM = "HmacSHA256"

    /**
     * HMAC-SHA256, keyed by the session token, over the method, the path with its leading slash,
     * the timestamp sent in `X-Request-TimeStamp` and the compact JSON of the body (empty for no
     * body), one per line; lower-case hex.
     */
    fun sign(
        method: String,
        apiEndpoint: String,
        timestamp: String,
        body: JsonObject?,
        siteToken: String,
    ): String {
        // An empty HMAC key is zero-padded like any short key, so one zero byte signs the same;
        // SecretKeySpec refuses an empty array.
        val key = siteToken.ifEmpty { "\u0000" }.toByteArray()
        val mac = Mac.getInstance(ALGORITHM)
        mac.init(SecretKeySpec(key, ALGORITHM))
        val message = listOf(method, apiEndpoint, timestamp, body?.toString().orEmpty()).joinToString("\n")
        return mac.doFinal(message.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    /** The middleware client: [createClient] with the serializers its answers need. */
    fun createHttpClient(
        baseUrl: String,
        headers: Map<String, String>,
        serializersModule: SerializersModule,
    ): HttpClient = createClient(baseUrl, headers, serializersModule)

    /**
     * A client whose requests go to [baseUrl] (a relative path is resolved against it) with
     * [headers], and whose JSON bodies are read and written with [serializersModule]. Answers
     * other than 2xx throw (ClientRequestException for 4xx), as the callers expect.
     */
    fun createClient(
        baseUrl: String,
        headers: Map<String, String>,
        serializersModule: SerializersModule?,
    ): HttpClient = HttpClient(OkHttp) {
        expectSuccess = true
        install(ContentNegotiation) {
            json(Json {
                ignoreUnknownKeys = true
                serializersModule?.let { this.serializersModule = it }
            })
        }
        defaultRequest {
            url(baseUrl)
            headers.forEach { (name, value) -> header(name, value) }
        }
    }
}

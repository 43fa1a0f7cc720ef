package network

import kotlinx.serialization.json.JsonObject
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs middleware requests: the value of the `X-1001-Signature` header, which the backend checks.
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
}

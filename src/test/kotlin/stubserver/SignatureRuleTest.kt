/*
 * These tests check SignatureHelper.sign against an HMAC-SHA256 computed here. They also send SMS
 * requests to a StubServer that each test instance starts and stops. The server accepts the exact
 * body that was signed and answers 401 for a changed body or a missing signature header. sendSms
 * builds each request and returns only its status code.
 */
package stubserver

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import network.SignatureHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The signing rule the app and the stub server share, and the server's refusal of a request whose
 * signature does not match what is sent.
 */
class SignatureRuleTest {

    private val server = StubServer.start()
    private val client = HttpClient.newHttpClient()

    @After
    fun stop() = server.stop()

    @Test
    fun signatureIsHmacOfMethodPathTimestampAndBodyKeyedByTheSessionToken() {
        val body = buildJsonObject { put("number", "+15550100001") }
        // The key is the session token, the same value sendSms sends as X-Session.
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("site".toByteArray(), "HmacSHA256")) }
        // The message joins method, path, timestamp and the compact JSON body with newlines. %02x
        // writes each byte as two lowercase hex digits, so the 32-byte MAC becomes 64 characters.
        val expected = mac.doFinal("POST\n/ac/sms/send\n42\n{\"number\":\"+15550100001\"}".toByteArray())
            .joinToString("") { "%02x".format(it) }

        // The expected string holds the body as {"number":…} with no spaces, which is how sign
        // must serialise the JsonObject for the two to match.
        assertEquals(expected, SignatureHelper.sign("POST", "/ac/sms/send", "42", body, "site"))
    }

    @Test
    fun serverAcceptsTheRightSignatureAndRefusesAChangedBodyOrNone() {
        val signed = buildJsonObject { put("number", "+15550100001") }
        val signature = SignatureHelper.sign("POST", "/ac/sms/send", "42", signed, "site")

        // A 200 answer and a stored code for the number show the request passed the check.
        assertEquals(200, sendSms(signed.toString(), signature))
        assertNotNull(server.otpFor("+15550100001"))
        // The signature is reused for a different number, so it no longer matches the body.
        assertEquals(401, sendSms("{\"number\":\"+15550100002\"}", signature))
        assertEquals(401, sendSms(signed.toString(), null))
    }

    private fun sendSms(body: String, signature: String?): Int {
        // The timestamp 42 is sent both as a query parameter and as a header, the same value used
        // when signing.
        val request = HttpRequest.newBuilder(URI("${server.baseUrl}/ac/sms/send?timestamp=42"))
            .header("Content-Type", "application/json")
            .header("X-Session", "site")
            .header("X-Request-TimeStamp", "42")
            .apply { signature?.let { header(StubServer.SIGNATURE_HEADER, it) } }
            .POST(HttpRequest.BodyPublishers.ofString(body))
            .build()
        // The body is discarded; only the status matters here.
        return client.send(request, HttpResponse.BodyHandlers.discarding()).statusCode()
    }
}

/*
 * Prepares a signed POST asking whether a user is ISP eligible. invoke builds a JSON body with a
 * fixed isp value and the given username, sets it on the stored request, and signs it together
 * with the method, endpoint, session token and timestamp.
 */
package app.api.requests

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import kotlinx.serialization.json.JsonObject
import io.ktor.client.request.setBody
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import network.SignatureHelper
import tv.accedo.elevate.domain.model.common.ApiMethods

/**
 * Url and Headers for ISP eligibility.
 */
class IspEligibleLambda(
    val request: HttpRequestBuilder,
    val token: String,
    val timestamp: String,
    val username: String,
    val session: MiddlewareApiImpl,
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(
        url: URLBuilder,
        it: URLBuilder,
    ) {
        url.appendPathSegments("svod", "users/ispEligible")
        val body: JsonObject = buildJsonObject {
            // The isp value is a fixed literal, so every call sends the same one whatever the
            // caller passes; only username varies.
            put("isp", "supercell")
            put("username", username)
        }
        request.setBody(body)
        // setting headers in the request
        with(request.headers) {
            append("X-Accedo-Authorization", session.tokenValue)
            append("Authorization", "Bearer $token")
            // Signed over the same body object that was set on the request.
            append(
                "X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.POST.name,
                    apiEndpoint = "/svod/users/ispEligible",
                    siteToken = session.tokenValue,
                    timestamp = timestamp,
                    body = body,
                ),
            )
            append("X-Session",session.tokenValue)
            // This is the same timestamp string passed to the signature, so the signed time and
            // the sent time are equal.
            append("X-Request-TimeStamp", timestamp)
        }
    }
}

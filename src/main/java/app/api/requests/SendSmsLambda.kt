/*
 * Prepares a signed POST that sends an SMS, with a caller-supplied body that may be null. The
 * bearer header is optional, so the request can be built both with and without a user token.
 */
package app.api.requests

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import io.ktor.client.request.setBody
import kotlinx.serialization.json.JsonObject
import network.SignatureHelper
import tv.accedo.elevate.domain.model.common.ApiMethods

/**
 * URL and headers Sending SMS
 */


class SendSmsLambda(
    val request: HttpRequestBuilder,
    val token: String,
    val timestamp: String,
    val body: JsonObject?,
    val session:MiddlewareApiImpl,
) : Function2<URLBuilder, URLBuilder, Unit> {

    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.appendPathSegments("ac", "sms/send")

        request.setBody(body)

        // An empty token means no Authorization header at all, rather than a header holding only
        // the Bearer prefix.
        if (token.isNotEmpty()) {
            with(request.headers) {
                append("Authorization", "Bearer $token")
            }
        }
        with(request.headers) {
            append("X-Accedo-Authorization", session.tokenValue)
            // No bearer token is passed to the signature, so its inputs are the same whether or
            // not that header was added; the body signed is the same nullable object set above.
            append(
                "X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.POST.name,
                    apiEndpoint = "/ac/sms/send",
                    siteToken = session.tokenValue,
                    timestamp = timestamp,
                    body = body,
                ),
            )
            append("X-Session", session.tokenValue)
            append("X-Request-TimeStamp", timestamp)
        }
    }
}

/*
 * Prepares a signed GET for the user's SVOD subscription details, with no body and with both
 * bearer and session tokens.
 */
package app.api.requests

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import network.SignatureHelper
import tv.accedo.elevate.domain.model.common.ApiMethods

/***
 * Purpose : Request SVOD Subscription details
 */
class GetSubscriptionLambda(
    val request: HttpRequestBuilder,
    val session: MiddlewareApiImpl,
    val token: String,
    val timestamp: String,
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(
        url: URLBuilder,
        it: URLBuilder,
    ) {
        // The two segments svod and subscription give the /svod/subscription path that the
        // signature below is computed over.
        url.appendPathSegments("svod", "subscription")
        with(request.headers) {
            append("X-Accedo-Authorization", session.tokenValue)
            append("Authorization", "Bearer $token")
            // The timestamp is the same string sent in X-Request-TimeStamp, so the signed time and
            // the declared time agree.
            append("X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.GET.name,
                    apiEndpoint = "/svod/subscription",
                    siteToken = session.tokenValue,
                    timestamp = timestamp,
                    body = null,
                ),
            )
            append("X-Session",session.tokenValue)
            append("X-Request-TimeStamp", timestamp)
        }

    }
}

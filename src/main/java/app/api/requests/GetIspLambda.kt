/*
 * Prepares a signed GET for ISP details, using only the session token, with no bearer token and no
 * body.
 */
package app.api.requests

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import network.SignatureHelper
import tv.accedo.elevate.domain.model.common.ApiMethods

/**
 * URL and headers for fetching ISP details.
 */
class GetIspLambda(
    val request: HttpRequestBuilder,
    val session: MiddlewareApiImpl,
    val timestamp: String,
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(
        url: URLBuilder,
        it: URLBuilder,
    ) {
        // The URL path and the endpoint string in the signature are separate literals, so editing
        // one without the other signs a path other than the one requested.
        url.appendPathSegments("profile/isp")
        with(request.headers) {
            append("X-Accedo-Authorization", session.tokenValue)
            append("X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.GET.name,
                    apiEndpoint = "/profile/isp",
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

/*
 * Prepares a signed GET of the user's safe mode setting, authorised by both the bearer token and
 * the session token.
 */
package app.api.requests

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import network.SignatureHelper
import tv.accedo.elevate.domain.model.common.ApiMethods

/***
 * Purpose : Request Safe Mode status
 */
class GetSafeModeLambda(
    val request: HttpRequestBuilder,
    val session: MiddlewareApiImpl,
    val token: String,
    val timestamp: String,
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(
        url: URLBuilder,
        it: URLBuilder,
    ) {
        // Ktor splits each argument on its slashes by default, so the URL gains
        // profile/users/settings/safeMode, matching the endpoint signed below.
        url.appendPathSegments("profile/users", "settings/safeMode")
        with(request.headers) {
            append("X-Accedo-Authorization", session.tokenValue)
            append("Authorization", "Bearer $token")
            append("X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.GET.name,
                    apiEndpoint = "/profile/users/settings/safeMode",
                    siteToken = session.tokenValue,
                    timestamp = timestamp,
                    body = null,
                ),
            )
            // X-Session repeats the session token value already sent in the first header and used
            // in the signature.
            append("X-Session",session.tokenValue)
            append("X-Request-TimeStamp", timestamp)
        }
    }

}

/*
 * Prepares a POST that creates a muid account, signed with the session token and sent without a
 * body. invoke only appends the path and headers, and no bearer token is added, so the call is
 * authorised by the session token alone.
 */
package app.api.requests

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import network.SignatureHelper
import tv.accedo.elevate.domain.model.common.ApiMethods
import tv.accedo.elevate.domain.model.muid.Platform

/**
 * URL and headers for creating a muid account.
 */
class CreateAccountLambda(
    val request: HttpRequestBuilder,
    val session: MiddlewareApiImpl,
    val timestamp: String,
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(
        url: URLBuilder,
        it: URLBuilder,
    ) {
        url.appendPathSegments("muid/accounts/users")
        with(request.headers) {
            append("X-Accedo-Authorization", session.tokenValue)
            // The body is null in the signature because this request carries none; a body added
            // later would not be covered unless it is also passed here.
            append(
                "X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.POST.name,
                    apiEndpoint = "/muid/accounts/users",
                    siteToken = session.tokenValue,
                    timestamp = timestamp,
                    body = null,
                ),
            )
            append("X-Session", session.tokenValue)
            append("X-Request-TimeStamp", timestamp)
            append("platform", Platform.ANDROID.name)
            append("mock-version", "1")
        }
    }
}

/*
 * Prepares a signed DELETE that removes a muid account, on the same path that account creation
 * uses. invoke sets the optional caller-supplied JSON body on the stored request and signs that
 * same object, then adds session, bearer, timestamp and platform headers.
 */
package app.api.requests

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import io.ktor.client.request.setBody
import kotlinx.serialization.json.JsonObject
import network.SignatureHelper
import tv.accedo.elevate.domain.model.common.ApiMethods
import tv.accedo.elevate.domain.model.muid.Platform

/**
 * URL and headers for deleting a muid account.
 */
class DeleteAccountLambda(
    val request: HttpRequestBuilder,
    val token: String,
    val timestamp: String,
    val body: JsonObject?,
    val session: MiddlewareApiImpl,
) : Function2<URLBuilder, URLBuilder, Unit> {
    /**
     * Headers are appended, not replaced, so calling invoke twice on one request would add each
     * header a second time.
     */
    override fun invoke(
        url: URLBuilder,
        it: URLBuilder,
    ) {
        url.appendPathSegments("muid/accounts/users")
        request.setBody(body)
        with(request.headers) {
            append("X-Accedo-Authorization", session.tokenValue)
            append("Authorization", "Bearer $token")
            append(
                "X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.DELETE.name,
                    apiEndpoint = "/muid/accounts/users",
                    siteToken = session.tokenValue,
                    timestamp = timestamp,
                    body = body,
                ),
            )
            append("X-Session", session.tokenValue)
            append("X-Request-TimeStamp", timestamp)
            append("platform", Platform.ANDROID.name)
            append("mock-version", "1")
        }
    }
}

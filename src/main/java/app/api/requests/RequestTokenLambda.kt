/*
 * Prepares a signed POST that requests a user token for one video. invoke builds a body holding
 * only videoId, sets it on the stored request, signs that same object with the method, endpoint,
 * session token and timestamp, then adds the remaining headers.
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
 * URL, body and headers for requesting a user token for a video.
 */
class RequestTokenLambda(
    val request: HttpRequestBuilder,
    val token: String,
    val timestamp: String,
    val videoId: String,
    val session: MiddlewareApiImpl,
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(
        url: URLBuilder,
        it: URLBuilder,
    ) {
        // By default Ktor splits "users/token" on its slash, giving svod/users/token, which
        // matches the signed endpoint.
        url.appendPathSegments("svod", "users/token")
        val body: JsonObject = buildJsonObject {
            put("videoId", videoId)
        }
        request.setBody(body)
        with(request.headers) {
            append("X-Accedo-Authorization", session.tokenValue)
            // The bearer token is a separate value from the session token that the other headers
            // and the signature use.
            append("Authorization", "Bearer $token")
            append(
                "X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.POST.name,
                    apiEndpoint = "/svod/users/token",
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

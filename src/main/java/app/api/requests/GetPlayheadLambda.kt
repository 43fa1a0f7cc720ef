/*
 * Prepares a signed GET for one saved playhead, identified by playheadId, authorised by both a
 * bearer token and the session token.
 */
package app.api.requests

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import network.SignatureHelper
import tv.accedo.elevate.domain.model.common.ApiMethods

/**
 * Purpose : Fetch location from API (Fetch Playhead Position)
 */

class GetPlayheadLambda(
    val request: HttpRequestBuilder,
    val playheadId: String,
    val token: String,
    val timestamp: String,
    val session: MiddlewareApiImpl,
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(
        url: URLBuilder,
        it: URLBuilder,
    ) {
        // playheadId is appended as its own segment after the fixed prefix and is also
        // interpolated into the signed endpoint below; for an id of 42, both end in /42.
        url.appendPathSegments("brightcove/xdr/playheads", playheadId)
        with(request.headers) {
            append("Authorization", "Bearer $token")
            append("X-Accedo-Authorization", session.tokenValue)
            append("X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.GET.name,
                    apiEndpoint = "/brightcove/xdr/playheads/$playheadId",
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

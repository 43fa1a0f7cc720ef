package app.api.requests

import ac.d0_2
import c7.y_2
import qm.SignatureHelper
import tv.accedo.elevate.domain.model.common.ApiMethods
import wb.d_2

/**
 * Purpose : Fetch location from API (Fetch Playhead Position)
 */

class GetPlayheadLambda(
    val request: d_2,
    val playheadId: String,
    val token: String,
    val timestamp: String,
    val session: MiddlewareApiImpl,
) : Function2<d0_2, d0_2, Unit> {
    override fun invoke(
        url: d0_2,
        it: d0_2,
    ) {
        // playheadId is the last path segment and is also put into the signed endpoint, so both
        // use the same string.
        y_2.F(url, "brightcove/xdr/playheads", playheadId)
        with(request.c) {
            d("Authorization", "Bearer $token")
            d("X-Accedo-Authorization", session.tokenValue)
            // Signed as a GET with a null body and the same timestamp that is sent in
            // X-Request-TimeStamp.
            d("X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.GET.name,
                    apiEndpoint = "/brightcove/xdr/playheads/$playheadId",
                    siteToken = session.tokenValue,
                    timestamp = timestamp,
                    body = null,
                ),
            )
            d("X-Session",session.tokenValue)
            d("X-Request-TimeStamp", timestamp)
        }
    }
}

package app.api.requests

import ac.d0_2
import c7.y_2
import qm.SignatureHelper
import tv.accedo.elevate.domain.model.common.ApiMethods
import wb.d_2

/**
 * URL and headers for fetching ISP details.
 */
class GetIspLambda(
    val request: d_2,
    val session: MiddlewareApiImpl,
    val timestamp: String,
) : Function2<d0_2, d0_2, Unit> {
    /**
     * This request is sent with the site token only and no Authorization header, unlike most
     * requests here.
     */
    override fun invoke(
        url: d0_2,
        it: d0_2,
    ) {
        y_2.F(url, "profile/isp")
        with(request.c) {
            d("X-Accedo-Authorization", session.tokenValue)
            // This is a GET with a null body; "/profile/isp" must match the path above.
            d("X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.GET.name,
                    apiEndpoint = "/profile/isp",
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

package app.api.requests

import ac.d0_2
import c7.y_2
import qm.SignatureHelper
import tv.accedo.elevate.domain.model.common.ApiMethods
import wb.d_2

/***
 * Purpose : Request SVOD Subscription details
 */
class GetSubscriptionLambda(
    val request: d_2,
    val session: MiddlewareApiImpl,
    val token: String,
    val timestamp: String,
) : Function2<d0_2, d0_2, Unit> {
    /**
     * This GET has no body, so the signature is made over null; the bearer token is always sent.
     */
    override fun invoke(
        url: d0_2,
        it: d0_2,
    ) {
        y_2.F(url, "svod", "subscription")
        with(request.c) {
            d("X-Accedo-Authorization", session.tokenValue)
            d("Authorization", "Bearer $token")
            // "/svod/subscription" must stay the slash-joined form of the two path segments above.
            d("X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.GET.name,
                    apiEndpoint = "/svod/subscription",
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

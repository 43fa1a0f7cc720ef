package app.api.requests

import ac.d0_2
import c7.y_2
import qm.SignatureHelper
import tv.accedo.elevate.domain.model.common.ApiMethods
import wb.d_2

/***
 * Purpose : Request Safe Mode status
 */
class GetSafeModeLambda(
    val request: d_2,
    val session: MiddlewareApiImpl,
    val token: String,
    val timestamp: String,
) : Function2<d0_2, d0_2, Unit> {
    override fun invoke(
        url: d0_2,
        it: d0_2,
    ) {
        // These two segments appear joined as "/profile/users/settings/safeMode" in the signature
        // below; change both together.
        y_2.F(url, "profile/users", "settings/safeMode")
        with(request.c) {
            d("X-Accedo-Authorization", session.tokenValue)
            d("Authorization", "Bearer $token")
            // This GET has a null body and is signed with the same timestamp that is sent in
            // X-Request-TimeStamp.
            d("X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.GET.name,
                    apiEndpoint = "/profile/users/settings/safeMode",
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

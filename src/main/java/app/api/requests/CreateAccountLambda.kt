package app.api.requests

import ac.d0_2
import c7.y_2
import qm.SignatureHelper
import tv.accedo.elevate.domain.model.common.ApiMethods
import tv.accedo.elevate.domain.model.muid.Platform
import wb.d_2

/**
 * URL and headers for creating a muid account.
 */
class CreateAccountLambda(
    val request: d_2,
    val session: MiddlewareApiImpl,
    val timestamp: String,
) : Function2<d0_2, d0_2, Unit> {
    override fun invoke(
        url: d0_2,
        it: d0_2,
    ) {
        // The signed apiEndpoint below repeats this path with a leading slash; change both
        // together.
        y_2.F(url, "muid/accounts/users")
        with(request.c) {
            d("X-Accedo-Authorization", session.tokenValue)
            // Signed as a POST with a null body and the same timestamp that is sent in
            // X-Request-TimeStamp.
            d(
                "X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.POST.name,
                    apiEndpoint = "/muid/accounts/users",
                    siteToken = session.tokenValue,
                    timestamp = timestamp,
                    body = null,
                ),
            )
            d("X-Session", session.tokenValue)
            d("X-Request-TimeStamp", timestamp)
            // This is the enum name, so the header value is "ANDROID".
            d("platform", Platform.ANDROID.name)
            d("mock-version", "1")
        }
    }
}

package app.api.requests

import ac.d0_2
import ac.r_2
import bc.b_2
import c7.y_2
import com.google.android.gms.internal.ads.c_2
import gf.v_2
import hi.w_2
import qm.SignatureHelper
import tv.accedo.elevate.domain.model.common.ApiMethods
import tv.accedo.elevate.domain.model.muid.Platform
import wb.d_2

/**
 * URL and headers for deleting a muid account.
 */
class DeleteAccountLambda(
    val request: d_2,
    val token: String,
    val timestamp: String,
    val body: w_2?,
    val session: MiddlewareApiImpl,
) : Function2<d0_2, d0_2, Unit> {
    /**
     * This is a DELETE to the same path as account creation, but it carries a body, a bearer token
     * and a signature over that body.
     */
    override fun invoke(
        url: d0_2,
        it: d0_2,
    ) {
        y_2.F(url, "muid/accounts/users")
        // setting Body in the request
        if (body == null) {
            // For a null body, r_2.a is stored, but the signature is still made over null.
            request.d = r_2.a
            val bodyType = kotlin.jvm.internal.d0_2.f(w_2::class.java)
            c_2.d(w_2::class.java, v_2.d(bodyType), bodyType, request)
        } else {
            if ((body as Any) is b_2) {
                request.d = body
                request.a(null)
            } else {
                request.d = body
                val bodyType = kotlin.jvm.internal.d0_2.f(w_2::class.java)
                c_2.d(w_2::class.java, v_2.d(bodyType), bodyType, request)
            }
        }
        with(request.c) {
            d("X-Accedo-Authorization", session.tokenValue)
            // This is sent even when token is empty, which gives "Bearer " with nothing after it.
            d("Authorization", "Bearer $token")
            d(
                "X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.DELETE.name,
                    apiEndpoint = "/muid/accounts/users",
                    siteToken = session.tokenValue,
                    timestamp = timestamp,
                    body = body,
                ),
            )
            d("X-Session", session.tokenValue)
            d("X-Request-TimeStamp", timestamp)
            // These are the same platform and mock-version values that CreateAccountLambda sends.
            d("platform", Platform.ANDROID.name)
            d("mock-version", "1")
        }
    }
}

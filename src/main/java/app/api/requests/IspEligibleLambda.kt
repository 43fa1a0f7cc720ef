package app.api.requests

import a5.a_2
import ac.d0_2
import bc.b_2
import c7.y_2
import com.google.android.gms.internal.ads.c_2
import gf.v_2
import hi.w_2
import hi.x_2
import qm.SignatureHelper
import tv.accedo.elevate.domain.model.common.ApiMethods
import wb.d_2

/**
 * Url and Headers for ISP eligibility.
 */
class IspEligibleLambda(
    val request: d_2,
    val token: String,
    val timestamp: String,
    val username: String,
    val session: MiddlewareApiImpl,
) : Function2<d0_2, d0_2, Unit> {
    /**
     * This POST's body pairs a fixed isp value with the caller's username, so only username varies
     * between calls.
     */
    override fun invoke(
        url: d0_2,
        it: d0_2,
    ) {
        y_2.F(url, "svod", "users/ispEligible")
        val builder = x_2()
        // This is a fixed literal, and changing it alters both the body that is sent and the body
        // that is signed.
        a_2.y(builder, "isp", "supercell")
        a_2.y(builder, "username", username)
        val body: w_2 = builder.a()
        // b_2 bodies skip the typed c_2.d step that every other body goes through.
        if ((body as Any) is b_2) {
            request.d = body
            request.a(null)
        } else {
            request.d = body
            // setting Body in the request
            val bodyType = kotlin.jvm.internal.d0_2.f(w_2::class.java)
            c_2.d(w_2::class.java, v_2.d(bodyType), bodyType, request)
        }
        // setting headers in the request
        with(request.c) {
            d("X-Accedo-Authorization", session.tokenValue)
            d("Authorization", "Bearer $token")
            // Signed over the same body object that was stored in request.d.
            d(
                "X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.POST.name,
                    apiEndpoint = "/svod/users/ispEligible",
                    siteToken = session.tokenValue,
                    timestamp = timestamp,
                    body = body,
                ),
            )
            d("X-Session",session.tokenValue)
            d("X-Request-TimeStamp", timestamp)
        }
    }
}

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
import wb.d_2

/**
 * URL and headers Sending SMS
 */


class SendSmsLambda(
    val request: d_2,
    val token: String,
    val timestamp: String,
    val body: w_2?,
    val session:MiddlewareApiImpl,
) : Function2<d0_2, d0_2, Unit> {

    /**
     * An empty token means no Authorization header is sent; the other headers and the signature
     * are always added.
     */
    override fun invoke(url: d0_2, it: d0_2) {
        y_2.F(url, "ac", "sms/send")

        // setting Body in the request
        if (body == null) {
            // With no body given, r_2.a is stored here, yet the signature below still receives
            // null.
            request.d = r_2.a
            val bodyType = kotlin.jvm.internal.d0_2.f(w_2::class.java)
            c_2.d(w_2::class.java, v_2.d(bodyType), bodyType, request)
        } else {
            // A b_2 body skips the typed c_2.d step that every other body, and the null case, goes
            // through.
            if ((body as Any) is b_2) {
                request.d = body
                request.a(null)
            } else {
                request.d = body
                val bodyType = kotlin.jvm.internal.d0_2.f(w_2::class.java)
                c_2.d(w_2::class.java, v_2.d(bodyType), bodyType, request)
            }
        }

        if (token.isNotEmpty()) {
            with(request.c) {
                d("Authorization", "Bearer $token")
            }
        }
        with(request.c) {
            d("X-Accedo-Authorization", session.tokenValue)
            // Signed over body as passed and "/ac/sms/send", which must match the two path
            // segments above.
            d(
                "X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.POST.name,
                    apiEndpoint = "/ac/sms/send",
                    siteToken = session.tokenValue,
                    timestamp = timestamp,
                    body = body,
                ),
            )
            d("X-Session", session.tokenValue)
            d("X-Request-TimeStamp", timestamp)
        }
    }
}

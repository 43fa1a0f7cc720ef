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
 * URL, body and headers for requesting a user token for a video.
 */
class RequestTokenLambda(
    val request: d_2,
    val token: String,
    val timestamp: String,
    val videoId: String,
    val session: MiddlewareApiImpl,
) : Function2<d0_2, d0_2, Unit> {
    override fun invoke(
        url: d0_2,
        it: d0_2,
    ) {
        // This POST's body holds one field, videoId, and the signature is made over that built
        // body.
        y_2.F(url, "svod", "users/token")
        val builder = x_2()
        a_2.y(builder, "videoId", videoId)
        // This one object becomes both the request body and the signature input, so what is sent
        // and what is signed come from the same place.
        val body: w_2 = builder.a()
        // Only non-b_2 bodies go through the typed c_2.d step.
        if ((body as Any) is b_2) {
            request.d = body
            request.a(null)
        } else {
            request.d = body
            val bodyType = kotlin.jvm.internal.d0_2.f(w_2::class.java)
            c_2.d(w_2::class.java, v_2.d(bodyType), bodyType, request)
        }
        with(request.c) {
            d("X-Accedo-Authorization", session.tokenValue)
            d("Authorization", "Bearer $token")
            d(
                "X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.POST.name,
                    apiEndpoint = "/svod/users/token",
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

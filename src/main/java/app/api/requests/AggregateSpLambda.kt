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
 * URL, body and headers for the SP aggregation request.
 */
class AggregateSpLambda(
    val request: d_2,
    val session: MiddlewareApiImpl,
    val token: String,
    val timestamp: String,
    val scheme: String,
    val pid: String,
) : Function2<d0_2, d0_2, Unit> {
    /**
     * This POST's body has two fields, scheme then pid, taken as given from the constructor; the
     * signature covers that body.
     */
    override fun invoke(
        url: d0_2,
        it: d0_2,
    ) {
        y_2.F(url, "svod", "aggregation/sp")
        val builder = x_2()
        a_2.y(builder, "scheme", scheme)
        a_2.y(builder, "pid", pid)
        // One object serves as both the request body and the signature input, so a field added to
        // the builder reaches both.
        val body: w_2 = builder.a()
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
            // "/svod/aggregation/sp" is the two path segments above joined with slashes.
            d(
                "X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.POST.name,
                    apiEndpoint = "/svod/aggregation/sp",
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

package app.api.requests

import a5.a_2
import ac.d0_2
import ac.r_2
import bc.b_2
import c7.y_2
import com.google.android.gms.internal.ads.c_2
import gf.v_2
import hi.w_2
import hi.x_2
import qm.SignatureHelper
import tv.accedo.elevate.domain.model.common.ApiMethods
import tv.accedo.elevate.domain.model.muid.Platform
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import wb.d_2

/**
 * Sets the device registration path, attaches the optional w_2 body, then adds the auth,
 * signature, timestamp, platform and mock-version headers. The second invoke parameter is not
 * used.
 */
class DeviceRegistrationRequest(
    private val apiRequest: d_2,
    private val body: w_2?,
    private val middleware: MiddlewareApiImpl,
    private val bearerToken: String?,
    private val method: ApiMethods,
    private val timestamp: String
) : (d0_2, d0_2) -> Unit {

    override fun invoke(url: d0_2, it: d0_2) {
        y_2.F(url, "accounts/users/device")

        // Attach the body; outgoing content carries no extra type info
        when (val rb: Any? = body) {
            null -> {
                // A null body still sends r_2.a with w_2 type info, but the signature below is
                // computed over the original null body, not over r_2.a.
                apiRequest.d = r_2.a
                val type = kotlin.jvm.internal.d0_2.f(w_2::class.java)
                c_2.d(w_2::class.java, v_2.d(type), type, apiRequest)
            }

            is b_2 -> {
                apiRequest.d = rb
                apiRequest.a(null)
            }

            else -> {
                apiRequest.d = rb
                val type = kotlin.jvm.internal.d0_2.f(w_2::class.java)
                c_2.d(w_2::class.java, v_2.d(type), type, apiRequest)
            }
        }

        // X-Accedo-Authorization and X-Session both carry middleware.tokenValue, which is also the
        // last signature input.
        apiRequest.c.d("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.c.d("platform", Platform.ANDROID.name)
        apiRequest.c.d("Authorization", "Bearer $bearerToken")
        // The signature covers method, path, timestamp, body and session token. The path here must
        // match the one set on the url, with a leading slash: "accounts/users/device" becomes
        // "/accounts/users/device". Only this request takes the signed method from the caller; the
        // others fix it.
        apiRequest.c.d("X-1001-Signature", SignatureHelper.sign(method.name, "/accounts/users/device", timestamp, body, middleware.tokenValue))
        apiRequest.c.d("X-Session", middleware.tokenValue)
        // The same timestamp feeds the signature and this header, so both must come from this one
        // field.
        apiRequest.c.d("X-Request-TimeStamp", timestamp)
        apiRequest.c.d("platform", Platform.ANDROID.name)
        apiRequest.c.d("mock-version", "1")
    }
}

/**
 * Sends an optional w_2 body to the user path and signs it as PATCH. It sets the same header set
 * as device registration.
 */
class MuidUserUpdateRequest(
    private val apiRequest: d_2,
    private val bearerToken: String?,
    private val timestamp: String,
    private val body: w_2?,
    private val middleware: MiddlewareApiImpl
) : (d0_2, d0_2) -> Unit {

    override fun invoke(url: d0_2, it: d0_2) {
        y_2.F(url, "muid/accounts/users")

        // Attach the body; outgoing content carries no extra type info
        when (val rb: Any? = body) {
            null -> {
                apiRequest.d = r_2.a
                val type = kotlin.jvm.internal.d0_2.f(w_2::class.java)
                c_2.d(w_2::class.java, v_2.d(type), type, apiRequest)
            }

            is b_2 -> {
                apiRequest.d = rb
                apiRequest.a(null)
            }

            else -> {
                apiRequest.d = rb
                val type = kotlin.jvm.internal.d0_2.f(w_2::class.java)
                c_2.d(w_2::class.java, v_2.d(type), type, apiRequest)
            }
        }

        apiRequest.c.d("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.c.d("Authorization", "Bearer $bearerToken")
        // The signed method is fixed to PATCH here, whatever method apiRequest is sent with.
        apiRequest.c.d("X-1001-Signature", SignatureHelper.sign(ApiMethods.PATCH.name, "/muid/accounts/users", timestamp, body, middleware.tokenValue))
        apiRequest.c.d("X-Session", middleware.tokenValue)
        apiRequest.c.d("X-Request-TimeStamp", timestamp)
        apiRequest.c.d("platform", Platform.ANDROID.name)
        apiRequest.c.d("mock-version", "1")
    }
}

/**
 * Builds its own two-field body instead of taking one, so there is no null case to handle. The
 * username is sent as given.
 */
class IspSubscriptionRequest(
    private val apiRequest: d_2,
    private val bearerToken: String?,
    private val timestamp: String,
    private val username: String,
    private val middleware: MiddlewareApiImpl
) : (d0_2, d0_2) -> Unit {

    override fun invoke(url: d0_2, it: d0_2) {
        // The two segments join into "/svod/subscription/isp", the path signed below.
        y_2.F(url, "svod", "subscription/isp")

        val builder = x_2()
        a_2.y(builder, "isp", "supercell")
        a_2.y(builder, "username", username)
        val rb = builder.a()

        // Attach the body; outgoing content carries no extra type info
        when (rb as Any) {
            is b_2 -> {
                apiRequest.d = rb
                apiRequest.a(null)
            }

            else -> {
                apiRequest.d = rb
                val type = kotlin.jvm.internal.d0_2.f(w_2::class.java)
                c_2.d(w_2::class.java, v_2.d(type), type, apiRequest)
            }
        }

        apiRequest.c.d("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.c.d("Authorization", "Bearer $bearerToken")
        // Signs the built rb, the same object attached above, so the signed body and the sent body
        // are one value.
        apiRequest.c.d("X-1001-Signature", SignatureHelper.sign(ApiMethods.POST.name, "/svod/subscription/isp", timestamp, rb, middleware.tokenValue))
        apiRequest.c.d("X-Session", middleware.tokenValue)
        apiRequest.c.d("X-Request-TimeStamp", timestamp)
    }
}

/**
 * Copies six fields of request into a fresh body and signs it as POST on "/svod/subscription".
 */
class SubscriptionActivateRequest(
    private val apiRequest: d_2,
    private val middleware: MiddlewareApiImpl,
    private val bearerToken: String?,
    private val timestamp: String,
    private val request: ActivateSubscriptionRequest
) : (d0_2, d0_2) -> Unit {

    override fun invoke(url: d0_2, it: d0_2) {
        y_2.F(url, "svod", "subscription")

        val builder = x_2()
        // Every field is added under a fixed key. The signature covers them only through rb, so a
        // new field must go into builder before rb is built.
        a_2.y(builder, "productId", request.productId)
        a_2.y(builder, "purchaseTime", request.purchaseTime)
        a_2.y(builder, "purchaseToken", request.purchaseToken)
        a_2.y(builder, "sourceId", request.sourceId)
        a_2.y(builder, "signature", request.signature)
        a_2.y(builder, "source", request.source)
        val rb = builder.a()

        // Attach the body; outgoing content carries no extra type info
        when (rb as Any) {
            is b_2 -> {
                apiRequest.d = rb
                apiRequest.a(null)
            }

            else -> {
                apiRequest.d = rb
                val type = kotlin.jvm.internal.d0_2.f(w_2::class.java)
                c_2.d(w_2::class.java, v_2.d(type), type, apiRequest)
            }
        }

        apiRequest.c.d("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.c.d("Authorization", "Bearer $bearerToken")
        apiRequest.c.d("X-1001-Signature", SignatureHelper.sign(ApiMethods.POST.name, "/svod/subscription", timestamp, rb, middleware.tokenValue))
        apiRequest.c.d("X-Session", middleware.tokenValue)
        apiRequest.c.d("X-Request-TimeStamp", timestamp)
    }
}

/**
 * Same body handling as the other optional-body requests. No platform or mock-version header is
 * added here.
 */
class VoucherActivateRequest(
    private val apiRequest: d_2,
    private val bearerToken: String?,
    private val timestamp: String,
    private val body: w_2?,
    private val middleware: MiddlewareApiImpl
) : (d0_2, d0_2) -> Unit {

    override fun invoke(url: d0_2, it: d0_2) {
        y_2.F(url, "svod", "vouchers/activate")

        // Attach the body; outgoing content carries no extra type info
        when (val rb: Any? = body) {
            null -> {
                apiRequest.d = r_2.a
                val type = kotlin.jvm.internal.d0_2.f(w_2::class.java)
                c_2.d(w_2::class.java, v_2.d(type), type, apiRequest)
            }

            is b_2 -> {
                apiRequest.d = rb
                apiRequest.a(null)
            }

            else -> {
                apiRequest.d = rb
                val type = kotlin.jvm.internal.d0_2.f(w_2::class.java)
                c_2.d(w_2::class.java, v_2.d(type), type, apiRequest)
            }
        }

        apiRequest.c.d("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.c.d("Authorization", "Bearer $bearerToken")
        apiRequest.c.d("X-1001-Signature", SignatureHelper.sign(ApiMethods.POST.name, "/svod/vouchers/activate", timestamp, body, middleware.tokenValue))
        apiRequest.c.d("X-Session", middleware.tokenValue)
        apiRequest.c.d("X-Request-TimeStamp", timestamp)
    }
}

/**
 * Wraps the single value into a body under the key "value", then signs it as POST.
 */
class SafeModeRequest(
    private val apiRequest: d_2,
    private val bearerToken: String?,
    private val timestamp: String,
    private val value: String,
    private val middleware: MiddlewareApiImpl
) : (d0_2, d0_2) -> Unit {

    override fun invoke(url: d0_2, it: d0_2) {
        // "profile/users" and "settings/safeMode" join into "/profile/users/settings/safeMode", as
        // signed below.
        y_2.F(url, "profile/users", "settings/safeMode")

        val builder = x_2()
        a_2.y(builder, "value", value)
        val rb = builder.a()

        // Attach the body; outgoing content carries no extra type info
        when (rb as Any) {
            is b_2 -> {
                apiRequest.d = rb
                apiRequest.a(null)
            }

            else -> {
                apiRequest.d = rb
                val type = kotlin.jvm.internal.d0_2.f(w_2::class.java)
                c_2.d(w_2::class.java, v_2.d(type), type, apiRequest)
            }
        }

        apiRequest.c.d("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.c.d("Authorization", "Bearer $bearerToken")
        apiRequest.c.d("X-1001-Signature", SignatureHelper.sign(ApiMethods.POST.name, "/profile/users/settings/safeMode", timestamp, rb, middleware.tokenValue))
        apiRequest.c.d("X-Session", middleware.tokenValue)
        apiRequest.c.d("X-Request-TimeStamp", timestamp)
    }
}

/**
 * Both aggregation requests attach no body and sign a null body with POST. They differ only in the
 * last path segment.
 */
class TodAggregationRequest(
    private val apiRequest: d_2,
    private val middleware: MiddlewareApiImpl,
    private val bearerToken: String?,
    private val timestamp: String
) : (d0_2, d0_2) -> Unit {

    override fun invoke(url: d0_2, it: d0_2) {
        y_2.F(url, "svod", "aggregation/tod")

        apiRequest.c.d("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.c.d("Authorization", "Bearer $bearerToken")
        // No body is attached, so the signature takes null. A body added later must be passed here
        // as well, or the signed content no longer matches what is sent.
        apiRequest.c.d("X-1001-Signature", SignatureHelper.sign(ApiMethods.POST.name, "/svod/aggregation/tod", timestamp, null, middleware.tokenValue))
        apiRequest.c.d("X-Session", middleware.tokenValue)
        apiRequest.c.d("X-Request-TimeStamp", timestamp)
    }
}

class OsnAggregationRequest(
    private val apiRequest: d_2,
    private val middleware: MiddlewareApiImpl,
    private val bearerToken: String?,
    private val timestamp: String
) : (d0_2, d0_2) -> Unit {

    override fun invoke(url: d0_2, it: d0_2) {
        y_2.F(url, "svod", "aggregation/osn")

        apiRequest.c.d("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.c.d("Authorization", "Bearer $bearerToken")
        apiRequest.c.d("X-1001-Signature", SignatureHelper.sign(ApiMethods.POST.name, "/svod/aggregation/osn", timestamp, null, middleware.tokenValue))
        apiRequest.c.d("X-Session", middleware.tokenValue)
        apiRequest.c.d("X-Request-TimeStamp", timestamp)
    }
}

/**
 * Optional-body request on "/profile/users/devices". Its null, b_2 and other branches match those
 * of the classes above.
 */
class ProfileDevicesRequest(
    private val apiRequest: d_2,
    private val bearerToken: String?,
    private val timestamp: String,
    private val body: w_2?,
    private val middleware: MiddlewareApiImpl
) : (d0_2, d0_2) -> Unit {

    override fun invoke(url: d0_2, it: d0_2) {
        y_2.F(url, "profile/users", "devices")

        // Attach the body; outgoing content carries no extra type info
        when (val rb: Any? = body) {
            null -> {
                apiRequest.d = r_2.a
                val type = kotlin.jvm.internal.d0_2.f(w_2::class.java)
                c_2.d(w_2::class.java, v_2.d(type), type, apiRequest)
            }

            is b_2 -> {
                apiRequest.d = rb
                apiRequest.a(null)
            }

            else -> {
                apiRequest.d = rb
                val type = kotlin.jvm.internal.d0_2.f(w_2::class.java)
                c_2.d(w_2::class.java, v_2.d(type), type, apiRequest)
            }
        }

        apiRequest.c.d("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.c.d("Authorization", "Bearer $bearerToken")
        apiRequest.c.d("X-1001-Signature", SignatureHelper.sign(ApiMethods.POST.name, "/profile/users/devices", timestamp, body, middleware.tokenValue))
        apiRequest.c.d("X-Session", middleware.tokenValue)
        apiRequest.c.d("X-Request-TimeStamp", timestamp)
    }
}

/**
 * Unlike the other requests, bearerToken is non-null here and may be empty. No platform header is
 * added.
 */
class SmsVerifyRequest(
    private val apiRequest: d_2,
    private val bearerToken: String,
    private val timestamp: String,
    private val body: w_2?,
    private val middleware: MiddlewareApiImpl
) : (d0_2, d0_2) -> Unit {

    override fun invoke(url: d0_2, it: d0_2) {
        y_2.F(url, "ac", "sms/verify")

        // Attach the body; outgoing content carries no extra type info
        when (val rb: Any? = body) {
            null -> {
                apiRequest.d = r_2.a
                val type = kotlin.jvm.internal.d0_2.f(w_2::class.java)
                c_2.d(w_2::class.java, v_2.d(type), type, apiRequest)
            }

            is b_2 -> {
                apiRequest.d = rb
                apiRequest.a(null)
            }

            else -> {
                apiRequest.d = rb
                val type = kotlin.jvm.internal.d0_2.f(w_2::class.java)
                c_2.d(w_2::class.java, v_2.d(type), type, apiRequest)
            }
        }

        // bearerToken is non-null in this class. An empty token drops the Authorization header
        // instead of sending "Bearer " with nothing after it.
        if (bearerToken.isNotEmpty()) {
            apiRequest.c.d("Authorization", "Bearer $bearerToken")
        }

        apiRequest.c.d("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.c.d("X-1001-Signature", SignatureHelper.sign(ApiMethods.POST.name, "/ac/sms/verify", timestamp, body, middleware.tokenValue))
        apiRequest.c.d("X-Session", middleware.tokenValue)
        apiRequest.c.d("X-Request-TimeStamp", timestamp)
    }
}

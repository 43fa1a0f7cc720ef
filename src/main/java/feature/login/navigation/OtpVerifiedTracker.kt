/*
 * Logs the svod OTP-verified event, but only for svod flows whose current validation state is
 * logged in.
 */
package feature.login.navigation

import analytics.Tracker
import androidx.compose.runtime.State
import app.login.otp.OtpValidationState

fun otpVerifiedTracker(svod: Boolean, otpState: State<OtpValidationState>) {
    if (svod) {
        if (otpState.value.isLoggedIn) {
            Tracker.get().track { name = "svod_otp_verified" }
        }
    }
}

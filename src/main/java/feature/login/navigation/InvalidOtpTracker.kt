/*
 * Logs the svod invalid-OTP event when the current validation state is an error, but only for svod
 * flows.
 */
package feature.login.navigation

import analytics.Tracker
import androidx.compose.runtime.State
import app.login.otp.OtpValidationState

fun invalidOtpTracker(svod: Boolean, otpState: State<OtpValidationState>) {
    if (otpState.value.isError) {
        if (svod) {
            Tracker.get().track { name = "svod_invalid_otp" }
        }
    }
}

/*
 * Back-from-OTP callback that logs a svod or non-svod event, chosen by the flag, and then calls
 * onBack.
 */
package feature.login.navigation

import analytics.Tracker

class BackToOtpHandler(
    private val svod: Boolean,
    private val onBack: () -> Unit,
): Function0<Unit> {
    override fun invoke() {
        if (svod) {
            Tracker.get().track("svod_back_to_phone_number")
        } else {
            Tracker.get().track("back_enter_otp_screen")
        }
        onBack()
    }
}

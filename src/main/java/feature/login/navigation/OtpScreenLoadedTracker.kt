/*
 * Logs the svod OTP-screen-loaded event and does nothing when svod is false.
 */
package feature.login.navigation

import analytics.Tracker

fun otpScreenLoadedTracker(svod: Boolean) {
    if (svod) {
        Tracker.get().track { name = "svod_otp_screen_loaded" }
    }
}

/*
 * Event builder that sets only the svod OTP confirmation event name.
 */
package feature.login.navigation

import analytics.EventBuilder

val ConfirmOtpEvent: EventBuilder.() -> Unit = {
    name = "svod_confirm_otp"
}

/*
 * Builds the svod resend event with the click count as a string.
 */
package feature.login.navigation

import analytics.EventBuilder

fun ResendOtpEvent(timesClicked: Int): EventBuilder.() -> Unit = {
    name = "svod_resend_otp_clicked"
    putProperty("timesClicked", timesClicked.toString())
}

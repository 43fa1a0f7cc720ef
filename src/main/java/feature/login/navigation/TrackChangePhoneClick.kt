/*
 * Fills an event builder with the change-phone event name and the view model's attempt count as
 * text, read when the builder is applied.
 */
package feature.login.navigation

import analytics.EventBuilder
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class TrackChangePhoneClick(
    private val viewModel: OtpValidationViewModel
) : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.apply {
            name = "svod_change_phone_number"
            putProperty("timesClicked", viewModel.attempts.toString())
        }
    }
}

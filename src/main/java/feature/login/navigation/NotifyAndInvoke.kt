/*
 * Wraps a click callback so that a change-phone analytics event is tracked before the callback
 * runs.
 */
package feature.login.navigation

import analytics.Tracker
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class NotifyAndInvoke(
    private val onClick: () -> Unit,
    private val viewModel: OtpValidationViewModel
) : () -> Unit {
    override fun invoke() {
        Tracker.instance().track(TrackChangePhoneClick(viewModel))
        onClick()
    }
}

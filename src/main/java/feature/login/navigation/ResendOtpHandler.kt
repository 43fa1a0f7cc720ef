/*
 * Handles a resend-code click. If the flag is set it tracks an event carrying the click count,
 * otherwise a plain named event, and then it requests a new code for the stored phone number and
 * country code.
 */
package feature.login.navigation

import androidx.lifecycle.viewModelScope
import analytics.Tracker
import app.login.otp.RequestNewCodeCoroutine
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class ResendOtpHandler(
    private val trackResend: Boolean,
    private val viewModel: OtpValidationViewModel,
    private val phoneNumber: String,
    private val countryCode: String
) : (Int) -> Unit {

    override fun invoke(timesClicked: Int) {
        if (trackResend) {
            Tracker.instance().track(ResendOtpEvent(timesClicked))
        } else {
            Tracker.instance().track("resend_otp")
        }
        // Runs in viewModelScope, so the request follows the view model's lifetime rather than the
        // caller's.
        viewModel.viewModelScope.launch { app.login.otp.RequestNewCodeCoroutine(viewModel, phoneNumber, countryCode) }
    }
}

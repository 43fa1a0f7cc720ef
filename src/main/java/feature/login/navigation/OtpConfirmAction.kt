/*
 * Confirm-button callback that logs the svod event only for svod flows, always logs otp_signup,
 * then validates the entered number's OTP.
 */
package feature.login.navigation

import analytics.Tracker
import androidx.lifecycle.viewModelScope
import app.login.otp.validateOtpCodeJob
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class OtpConfirmAction(
    private val svod: Boolean,
    private val viewModel: OtpValidationViewModel,
    private val fullNumber: String,
): Function0<Unit> {
    override fun invoke() {
        if (svod) {
            Tracker.get().track(ConfirmOtpEvent)
        }
        Tracker.get().track("otp_signup")
        // Validation runs in the view model's scope, so it outlives this call and ends with the
        // view model.
        viewModel.viewModelScope.launch {
            validateOtpCodeJob(viewModel, fullNumber)
        }
    }
}

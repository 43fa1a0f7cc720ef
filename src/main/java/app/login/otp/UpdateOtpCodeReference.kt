/*
 * Adapts the view model's updateOtpCode to a plain (String) -> Unit callback, passing each value
 * through unchanged.
 */
package app.login.otp

import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class UpdateOtpCodeReference(
    private val viewModel: OtpValidationViewModel,
) : (String) -> Unit {

    override fun invoke(filteredValue: String) {
        viewModel.updateOtpCode(filteredValue)
    }
}

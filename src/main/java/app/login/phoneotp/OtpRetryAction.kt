/*
 * Adds one to the view model's attempts before calling the retry callback, once per invocation.
 */
package app.login.phoneotp

import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class OtpRetryAction(
    private val onRetry: () -> Unit,
    private val viewModel: OtpValidationViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.attempts += 1
        onRetry()
    }
}

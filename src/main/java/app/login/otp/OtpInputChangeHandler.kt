/*
 * Handles each OTP field change as a callable: it forwards the value, hides the keyboard and drops
 * focus once entry is complete, then asks the view model to clear its OTP input.
 */
package app.login.otp

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class OtpInputChangeHandler(
    private val onValueChange: (String) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val viewModel: OtpValidationViewModel
) : (String, Boolean) -> Unit {

    override fun invoke(value: String, isComplete: Boolean) {
        onValueChange(value)
        if (isComplete) {
            keyboardController?.hide()
            focusManager.clearFocus(false)
        }
        // Runs on every change, complete or not.
        viewModel.clearOtpInput()
    }
}

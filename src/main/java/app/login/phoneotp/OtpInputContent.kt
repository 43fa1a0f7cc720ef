/*
 * Renders a six-digit numeric PIN field whose value and error flag come from the given OTP
 * validation state. Each edit is first forwarded to onValueChange. When the field reports the code
 * complete, the soft keyboard is hidden and focus is cleared. After that, the view model's
 * clearOtpInput runs on every edit, whether or not the code is complete. The colors are white text
 * and indicator on a translucent white background.
 */
package app.login.phoneotp

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType
import app.login.otp.OtpValidationState
import app.pinfield.PinField
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class OtpInputContent(
    private val uiState: OtpValidationState,
    private val onValueChange: (String) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val viewModel: OtpValidationViewModel
)  : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The field shows uiState.code, so typed digits appear only after the caller turns
        // onValueChange into a new state and rebuilds this object with it.
        PinField(
            value = uiState.code,
            length = 6,
            indicatorSize = 45f,
            onValueChange = { code, completed ->
                onValueChange(code)

                if (completed) {
                    // The controller can be null; hiding is then skipped while focus is still
                    // cleared. Passing false to clearFocus requests clearing without forcing it.
                    keyboardController?.hide()
                    focusManager.clearFocus(false)
                }

                viewModel.clearOtpInput()
            },
            error = uiState.isError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            ),
            // Only the top corners are rounded
            shape = RoundedCornerShape(0).copy(
                topStart = CornerSize(6.dp),
                topEnd = CornerSize(6.dp)
            ),
            textFieldColors = TextFieldDefaults.textFieldColors(
                textColor = Color.White,
                disabledTextColor = Color.White.copy(alpha = 0.5f),
                backgroundColor = Color.White.copy(alpha = 0.2f),
                focusedIndicatorColor = Color.White,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            ),
        )
    }
}

package app.login.phoneotp

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class ResendClickHandler(
    private val canResend: Boolean,
    private val viewModel: OtpValidationViewModel,
    private val onResend: (Int) -> Unit,
    private val resendCount: MutableState<Int>
)  : () -> Unit {
    override fun invoke() {
        // Acts only while canResend is true; the count is raised first, so onResend gets the new
        // total.
        if (canResend) {
            resendCount.value += 1
            viewModel.startResendTimer()
            onResend(resendCount.value)
        }
    }
}

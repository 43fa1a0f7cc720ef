package app.login.otp

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

/**
 * Checks the entered code for [fullNumber], the number the code was sent to: an accepted code
 * signs the user in, a refused one marks the code invalid so the screen says so.
 */
suspend fun validateOtpCodeJob(viewModel: OtpValidationViewModel, fullNumber: String) {
    viewModel.mutableOtpState.update { it.copy(isLoading = true, isError = false, isInvalidCode = false) }
    viewModel.otpRepository.validateOtp(fullNumber, viewModel.otpState.value.code)
        .onSuccess { viewModel.mutableOtpState.update { it.copy(isLoading = false, isLoggedIn = true) } }
        .onFailure { viewModel.mutableOtpState.update { it.copy(isLoading = false, isInvalidCode = true) } }
}

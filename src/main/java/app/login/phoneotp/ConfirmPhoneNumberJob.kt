package app.login.phoneotp

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

/**
 * Checks the entered code for [fullNumber] as the signed-in person (the middleware then knows the
 * number as theirs) and keeps the number on the account; a refused code marks the code invalid.
 */
suspend fun confirmPhoneNumberJob(viewModel: OtpValidationViewModel, fullNumber: String) {
    viewModel.mutableOtpState.update { it.copy(isLoading = true, isError = false, isInvalidCode = false) }
    viewModel.svodOtpValidation(fullNumber, viewModel.otpState.value.code)
        .mapCatching { viewModel.verifyUseCase.updatePhoneNumber(fullNumber).getOrThrow() }
        .onSuccess { viewModel.mutableOtpState.update { it.copy(isLoading = false, isLoggedIn = true) } }
        .onFailure { viewModel.mutableOtpState.update { it.copy(isLoading = false, isInvalidCode = true) } }
}

/*
 * Requests a fresh OTP for the given phone number and country code and mirrors the request in the
 * view model's verify state. The loading flag is raised before the suspending repository call and
 * lowered on either outcome.
 */
package app.login.otp

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

suspend fun RequestNewCodeCoroutine(
    viewModel: OtpValidationViewModel,
    phoneNumber: String,
    countryCode: String
) {

    viewModel.mutableVerifyState.update { currentState ->
        currentState.copy(isOtpRequestLoading = true) // Set loading state to true
    }


    val result = viewModel
        .loginRepository
        .invoke(phoneNumber, countryCode)

    result.onSuccess {
        viewModel.mutableVerifyState.update { currentState ->
            currentState.copy(
                isPhoneValidated = true,
                isOtpRequestSuccess = true,
                isOtpRequestLoading = false,// Reset loading state
                isOtpRequestError = false // Clear any previous error states
            )
        }
    }.onFailure {
        // Failure leaves isOtpRequestSuccess unchanged, so a success flag from an earlier request
        // stays set.
        viewModel.mutableVerifyState.update { currentState ->
            currentState.copy(
                isPhoneValidated = false,
                isOtpRequestLoading = false,// Reset loading state
                isOtpRequestError = true // Flag the request error
            )
        }
    }
}

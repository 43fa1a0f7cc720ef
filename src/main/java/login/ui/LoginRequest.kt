/*
 * Sends the phone number and country code from the login state to the login use case and writes
 * the outcome back into that state. Every branch clears the loading flag. Only a successful call
 * that returns a non-empty destination number marks the phone number as validated and records the
 * custom provider.
 */
package login.ui

import app.usecase.LoginUserImpl
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.domain.model.login.SendSMSResponse
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class LoginRequest(
    val viewModel: LoginViewModel
) {

    suspend fun login() {
        // The state is read once, before the suspending call. The success branch therefore records
        // the number and country code as they were at submission, not any later edits.
        val currentState = viewModel.mutableState.value
        (viewModel.loginRepository as LoginUserImpl).invoke(
            phoneNumber = currentState.userPhoneNumberTextFieldValue.text,
            defaultCountryCode = currentState.countryCodeValue,
        ).onFailure {
            // On failure, the view model maps the exception to an error code.
            viewModel.mutableState.update { state ->
                state.copy(
                    isLoading = false,
                    isPhoneNumberValidated = false,
                    isError = true,
                    errorCode = viewModel.getErrorTypeFromException(it)
                )
            }
        }.onSuccess { sendSMSResponse: SendSMSResponse ->
            if (sendSMSResponse.to.isEmpty()) {
                // An empty destination number is treated as an error with code 3, even though the
                // call itself succeeded.
                viewModel.mutableState.update {
                    it.copy(
                        isLoading = false,
                        isPhoneNumberValidated = false,
                        isError = true,
                        errorCode = 3
                    )
                }
            } else {
                viewModel.mutableState.update {
                    it.copy(
                        isLoading = false,
                        isPhoneNumberValidated = true,
                        fullNumber = sendSMSResponse.to,
                        phoneNumber = currentState.userPhoneNumberTextFieldValue.text,
                        countryCode = currentState.countryCodeValue,
                        provider = Provider.CUSTOM
                    )
                }

            }
        }
    }
}

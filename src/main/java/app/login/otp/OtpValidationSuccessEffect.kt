/*
 * Once the state shows a signed-in user, launches two unordered coroutines in the view model's
 * scope: one calls updateUserMuid, the other runs the user use case before onLoginSuccess.
 */
package app.login.otp

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

fun OtpValidationSuccessEffect(
    state: OtpValidationState,
    viewModel: OtpValidationViewModel,
    onLoginSuccess: () -> Unit
) {
    if (state.isLoggedIn) {
        viewModel.viewModelScope.launch {
            viewModel.tokenUseCase.updateUserMuid()
        }
        viewModel.viewModelScope.launch {
            viewModel.userUseCase.execute()
                .onSuccess {
                    onLoginSuccess()
                }
                .onFailure {
                    onLoginSuccess()
                    Timber.d("Error: ${it.message}", it)
                }
        }
    }
}

package login.ui

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

/**
 * Sends the one-time code to the number in the view model's state once the number passes
 * [LoginViewModel.validatePhoneNumber]; a refused number leaves the error that check sets.
 */
suspend fun submitPhoneNumber(viewModel: LoginViewModel) {
    if (!viewModel.validatePhoneNumber()) return
    viewModel.mutableState.update { it.copy(isLoading = true) }
    LoginRequest(viewModel).login()
}

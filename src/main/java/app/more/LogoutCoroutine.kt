/*
 * Logs the user out while driving the settings screen's UI state: it raises the loading flag, runs
 * the logout call and settles the state from the result.
 */
package app.more

import com.google.firebase.auth.FirebaseAuthInvalidUserException
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class LogoutCoroutine(private val viewModel: MoreSettingsViewModel) {

    suspend operator fun invoke() {
        viewModel.uiState.update {
            it.copy(
                isLoading = true,
            )
        }
        // On success, connectivity is rechecked before the logout-success flag is set and loading
        // is cleared.
        viewModel.logoutUser.logoutUser().fold(onSuccess = {
            viewModel.connectivityChecker.checkConnectivity()
            viewModel.uiState.update{
                it.copy(
                    isLogOutSuccess = true,
                    isLoading = false
                )
            }
        }, onFailure = {
            if (it is FirebaseAuthInvalidUserException) {
                // An invalid-user error marks the session expired rather than logged out.
                viewModel.uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        isExpired = true
                    )
                }
            } else {
                // Any other failure is still reported as a successful logout.
                viewModel.uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        isLogOutSuccess = true,
                    )
                }
            }
        }
        )
    }
}

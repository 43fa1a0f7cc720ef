/*
 * Signs in with the given social credential after setting loading. Success hands over to
 * syncSettings, and failure clears loading and raises the sign-in error flag.
 */
package app.more

import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class SocialSignInCoroutine(
    private val viewModel: MoreSettingsViewModel,
    private val credential: AuthCredential
) {

    suspend operator fun invoke() {
        viewModel.uiState.update {
            it.copy(
                isLoading = true,
            )
        }
        // On success, isLoading is not reset in this method.
        viewModel.loginSocialMedia(credential).fold({
            viewModel.syncSettings()
        }, {
            viewModel.uiState.update { state ->
                state.copy(
                    isLoading = false,
                    isSignInError = true,
                )
            }
        })
    }
}

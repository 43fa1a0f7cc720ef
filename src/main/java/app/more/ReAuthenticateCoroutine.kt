/*
 * Starts re-authentication based on the provider the user last logged in with. Google and Facebook
 * are passed back to the screen through the reAuthenticate field. Any other provider refreshes the
 * token directly and syncs settings on success.
 */
package app.more

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel
import tv.accedo.elevate.domain.model.account.Provider

class ReAuthenticateCoroutine(private val viewModel: MoreSettingsViewModel) {

    suspend operator fun invoke() {
        viewModel.uiState.update {
            it.copy(
                isLoading = true,
            )
        }
        // The provider is read from the locally stored user credentials.
        when (viewModel.localUserAuthDataSource.getUserCredentials().loginProvider) {
            // For Google and Facebook, isLoading stays true and only the provider is recorded.
            Provider.GOOGLE -> {
                viewModel.uiState.update {
                    it.copy(
                        reAuthenticate = Provider.GOOGLE,
                    )
                }
            }

            Provider.FACEBOOK -> {
                viewModel.uiState.update {
                    it.copy(
                        reAuthenticate = Provider.FACEBOOK,
                    )
                }
            }

            else -> {
                // A success that holds false is handled like a failure: loading ends and the error
                // flag is set.
                viewModel.refreshUserToken.invoke().onSuccess {
                    if (it) viewModel.syncSettings()
                    else {
                        viewModel.uiState.update { state ->
                            state.copy(
                                isLoading = false,
                                isError = true,
                            )
                        }
                    }
                }.onFailure {
                    viewModel.uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            isError = true,
                        )
                    }
                }
            }
        }

    }
}

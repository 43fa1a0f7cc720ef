/*
 * When state reports a logged-in user, starts two coroutines in viewModelScope. One fetches the
 * user's subscription and then calls onLoginSuccess. The other fetches app preferences on its own,
 * so that fetch never delays onLoginSuccess.
 */
package login.ui

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

suspend fun LoginSuccessEffect(
    viewModel: LoginViewModel,
    onLoginSuccess: () -> Unit,
    state: State<LoginState>
) {
    if (state.value.isLoggedIn) {
        viewModel.viewModelScope.launch {
            val user = async { viewModel.fetchUserSubscription() }

            // join suspends until the async fetch completes, so onLoginSuccess runs only after the
            // subscription fetch has finished.
            user.join() // wait for the "background job" to finish

            onLoginSuccess()
        }
        viewModel.viewModelScope.launch {
            viewModel.fetchUserAppPreferences()
        }
    }
}

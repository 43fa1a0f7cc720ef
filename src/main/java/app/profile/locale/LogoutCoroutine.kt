/*
 * Drives logout for the profile screen and reflects its progress and outcome in the view model's
 * UI state.
 */
package app.profile.locale

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.profile.ProfileViewModel

internal suspend fun ProfileViewModel.logout() {
    // Set first so that progress shows while the logout call suspends.
    _uiStateFlow.update { it.copy(isLoggingOut = true) }
    logoutUser
        .logoutUser()
        .fold(
            onSuccess = { _uiStateFlow.update { it.copy(isLoggingOut = false, isLoggedOut = true) } },
            onFailure = { _uiStateFlow.update { it.copy(isLoggingOut = false, logoutFailed = true) } }
        )
}

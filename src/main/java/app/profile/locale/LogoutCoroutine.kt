package app.profile.locale

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.profile.ProfileViewModel

internal suspend fun ProfileViewModel.logout() {
    // Set before the suspending call so the UI shows progress; both outcomes clear it again.
    uiState.update { it.copy(isLoggingOut = true) }
    navigator
        .logoutUser()
        .fold(
            onSuccess = { uiState.update { it.copy(isLoggingOut = false, isLoggedOut = true) } },
            onFailure = { uiState.update { it.copy(isLoggingOut = false, logoutFailed = true) } }
        )
}

package app.viewmodel

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel
import app.usecase.LogoutUser

suspend fun ElevateViewModel.logout() {
    updateUiState { it.copy(isLoading = true) }
    logoutUser.logoutUser().apply {
        // Device data and analytics user data are cleared only when logout did not fail.
        if (!isFailure) {
            localUserAuthDataSource.clearUserData()
            localAnalyticsDataSourceHelper.clearUserData()
        }
    }

    // Runs after a successful logout as well as after a failed one
    updateUiState { it.copy(isLoading = false) }
}

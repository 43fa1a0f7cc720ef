package app.viewmodel

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel
import app.usecase.LogoutUser

suspend fun ElevateViewModel.logout() {
    localeState.update { it.copy(isLoading = true) }
    (accountUseCase as LogoutUser).logoutUser().apply {
        // Device data and analytics user data are cleared only when logout did not fail.
        if (!isFailure) {
            deviceDataSource.clearData()
            localAnalyticsDataSourceHelper.clearUserData()
        }
    }

    // Runs after a successful logout as well as after a failed one
    localeState.update { it.copy(isLoading = false, applicationContentHelperUpdated = true) }
}

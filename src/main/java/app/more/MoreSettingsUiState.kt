package app.more

import tv.accedo.elevate.domain.model.account.Provider

/**
 * What the settings page shows: loading, the outcome of logout, account deletion and social
 * sign-in, the provider to sign in again with, and the plan's end date.
 */
data class MoreSettingsUiState(
    val isLoading: Boolean = false,
    val isLogOutSuccess: Boolean = false,
    val isExpired: Boolean = false,
    val isUserInvalid: Boolean = false,
    val isDeleteFailed: Boolean = false,
    val isAccountDeleted: Boolean = false,
    val reAuthenticate: Provider? = null,
    val isError: Boolean = false,
    val isSignInError: Boolean = false,
    val planEndDate: String? = null,
)

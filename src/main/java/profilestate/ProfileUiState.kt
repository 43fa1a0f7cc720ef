package profilestate

import app.profile.locale.ProfileData
import tv.accedo.elevate.domain.model.cms.LocaleData

/**
 * Progress and outcome of signing out from the profile screen.
 */
data class ProfileUiState(
    val isLoggingOut: Boolean,
    val isLoggedOut: Boolean,
    val logoutFailed: Boolean,
)

/** Held by the profile view model until locales and preferences have both emitted. */
val initialProfileData = ProfileData(LocaleData("", ""), emptyList(), false)

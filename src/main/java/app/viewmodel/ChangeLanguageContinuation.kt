package app.viewmodel

import tv.accedo.elevate.app.ElevateViewModel

/**
 * Stores the new locale code and reloads the application configuration in it.
 */
internal suspend fun ElevateViewModel.changeLanguageContinuation(
    localeCode: String,
) {
    castPreferences.setLocaleCode(localeCode)
    // Runs last, so reloading sees the new locale code.
    loadApplicationConfiguration()
}

package app.viewmodel

import tv.accedo.elevate.app.ElevateViewModel

/**
 * Stores the new locale code and reloads the application configuration.
 */
internal suspend fun ElevateViewModel.changeLanguageContinuation(
    localeCode: String,
) {
    dataProvider.connectivityChecker.setLocaleCode(localeCode)
    // Runs last, so reloading sees the new locale code; the reload syncs the content again.
    loadApplicationConfiguration()
}

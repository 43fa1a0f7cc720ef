package app.viewmodel

import app.account.AppDataProvider
import app.domain.impl.ContentRepositoryImpl
import tv.accedo.elevate.app.ElevateViewModel

/**
 * Stores the new locale code, resets the content data and reloads the application configuration.
 */
internal suspend fun ElevateViewModel.changeLanguageContinuation(
    localeCode: String,
) {
    (dataProvider as AppDataProvider).connectivityChecker.setLocaleCode(localeCode)
    (contentRepository as ContentRepositoryImpl).dataSource.reset()
    // Runs last, so reloading sees the new locale code and the reset content data.
    loadApplicationConfiguration()
}

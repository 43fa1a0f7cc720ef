package app.account

import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.ApplicationPreferences

/**
 * Hands the stored application preferences to the view models that show or change them.
 */
open class AppDataProvider(private val preferencesDataSource: UserAppPreferencesDataSourceImpl) {
    val settings: Flow<ApplicationPreferences> = preferencesDataSource.preferencesFlow

    /** The preferences store itself, for the callers that change the language. */
    val connectivityChecker: UserAppPreferencesDataSourceImpl get() = preferencesDataSource

    suspend fun setDownloadOnlyOverWifi(downloadOnlyOverWifi: Boolean) =
        preferencesDataSource.setDownloadOnlyOnWifi(downloadOnlyOverWifi)
}

package app.account

import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.ApplicationPreferences

/**
 * Hands the stored application preferences to the view models that show or change them.
 */
open class AppDataProvider(private val preferencesDataSource: UserAppPreferencesDataSourceImpl) {
    val settings: Flow<ApplicationPreferences> = preferencesDataSource.preferencesFlow

    /** The stored preferences under the other names the readers use. */
    val preferencesFlow: Flow<ApplicationPreferences> get() = settings
    val preferences: Flow<ApplicationPreferences> get() = settings
    val appPreferences: Flow<ApplicationPreferences> get() = settings
    val dataFlow: Flow<ApplicationPreferences> get() = settings

    /** The preferences store itself, for the readers that change the locale. */
    val connectivityChecker: UserAppPreferencesDataSourceImpl get() = preferencesDataSource

    suspend fun setDownloadOnlyOverWifi(downloadOnlyOverWifi: Boolean) =
        preferencesDataSource.setDownloadOnlyOnWifi(downloadOnlyOverWifi)

    /**
     * The answer to the download-over-mobile-data dialog: the details pages pass false once the
     * user lets downloads use mobile data, which lifts the Wi-Fi-only setting (as the show page does).
     */
    suspend fun updateDownloadOverMobileData(downloadOnlyOnWifi: Boolean) =
        preferencesDataSource.setDownloadOnlyOnWifi(downloadOnlyOnWifi)
}

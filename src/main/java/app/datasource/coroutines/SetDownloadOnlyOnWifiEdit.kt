/*
 * Sets the DOWNLOAD_ONLY_ON_WIFI flag in the passed MutablePreferences to the constructor value,
 * replacing any value already stored.
 */
package app.datasource.coroutines

import androidx.datastore.preferences.core.MutablePreferences

class SetDownloadOnlyOnWifiEdit(private val value: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[UserAppPreferencesDataSourceImpl.DOWNLOAD_ONLY_ON_WIFI] = value
    }
}

/*
 * Sets the LOCALE_CODE entry of the passed MutablePreferences to the constructor value, replacing
 * any value already stored there.
 */
package app.datasource.coroutines

import androidx.datastore.preferences.core.MutablePreferences

class SetLocaleCodeEdit(private val value: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[UserAppPreferencesDataSourceImpl.LOCALE_CODE] = value
    }
}

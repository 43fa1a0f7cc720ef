/*
 * Sets the SESSION_UUID entry of the passed MutablePreferences to the constructor value, replacing
 * any value already stored there.
 */
package app.datasource.coroutines

import androidx.datastore.preferences.core.MutablePreferences

class SetSessionUuidEdit(private val value: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[SessionPreferenceDataSourceImpl.SESSION_UUID] = value
    }
}

/*
 * Sets the LAST_SEEN entry of the passed MutablePreferences to the constructor string, replacing
 * any value already stored there.
 */
package app.datasource.coroutines

import androidx.datastore.preferences.core.MutablePreferences

class SetLastSeenEdit(private val value: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[SessionPreferenceDataSourceImpl.LAST_SEEN] = value
    }
}

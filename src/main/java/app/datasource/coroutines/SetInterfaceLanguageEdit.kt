/*
 * Sets the INTERFACE_LANGUAGE entry of the passed MutablePreferences to the constructor value,
 * replacing any value already stored there.
 */
package app.datasource.coroutines

import androidx.datastore.preferences.core.MutablePreferences

class SetInterfaceLanguageEdit(private val value: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[SessionPreferenceDataSourceImpl.INTERFACE_LANGUAGE] = value
    }
}

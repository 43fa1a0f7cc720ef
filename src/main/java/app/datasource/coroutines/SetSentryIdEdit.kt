/*
 * Sets the SENTRY_ID entry of the passed MutablePreferences to the constructor string, replacing
 * any value already stored there.
 */
package app.datasource.coroutines

import androidx.datastore.preferences.core.MutablePreferences

class SetSentryIdEdit(private val value: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[SessionPreferenceDataSourceImpl.SENTRY_ID] = value
    }
}

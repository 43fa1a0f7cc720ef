/*
 * Sets the DEVICE_OS_VERSION entry of the passed MutablePreferences to the constructor value,
 * replacing any value already stored there.
 */
package app.datasource.coroutines

import androidx.datastore.preferences.core.MutablePreferences

class SetDeviceOsVersionEdit(private val value: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[SessionPreferenceDataSourceImpl.DEVICE_OS_VERSION] = value
    }
}

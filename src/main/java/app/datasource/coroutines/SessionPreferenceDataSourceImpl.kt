/*
 * Exposes each saved session value as its own Flow of strings over one preferences DataStore, and
 * writes one key per setter call. Each setter applies its edit object to the preferences inside
 * the edit block. Each flow maps the whole store, so it emits again whenever any key in the store
 * changes, not only its own.
 */
package app.datasource.coroutines

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The values of the last saved session kept in a preferences DataStore (device, app version,
 * language, region, Sentry id, session id, last seen); a value never stored reads as empty.
 */
class SessionPreferenceDataSourceImpl(private val dataStore: DataStore<Preferences>) {

    /**
     * Each flow reads one key and is never null, because valueOf maps a missing key to an empty
     * string.
     */
    val appVersionFlow: Flow<String> = valueOf(APP_VERSION)
    val deviceOSVersionFlow: Flow<String> = valueOf(DEVICE_OS_VERSION)
    val deviceTypeFlow: Flow<String> = valueOf(DEVICE_TYPE)
    val interfaceLanguageFlow: Flow<String> = valueOf(INTERFACE_LANGUAGE)
    val lastSeenFlow: Flow<String> = valueOf(LAST_SEEN)
    val regionFlow: Flow<String> = valueOf(REGION)
    val sentryIdFlow: Flow<String> = valueOf(SENTRY_ID)
    val sessionUuidFlow: Flow<String> = valueOf(SESSION_UUID)

    /**
     * Each setter runs its edit object against the preferences inside one DataStore transaction
     * and suspends until the new value is written.
     */
    suspend fun setAppVersion(value: String) {
        dataStore.edit { SetAppVersionEdit(value)(it) }
    }

    suspend fun setDeviceOsVersion(value: String) {
        dataStore.edit { SetDeviceOsVersionEdit(value)(it) }
    }

    suspend fun setDeviceType(value: String) {
        dataStore.edit { SetDeviceTypeEdit(value)(it) }
    }

    suspend fun setInterfaceLanguage(value: String) {
        dataStore.edit { SetInterfaceLanguageEdit(value)(it) }
    }

    suspend fun setLastSeen(value: String) {
        dataStore.edit { SetLastSeenEdit(value)(it) }
    }

    suspend fun setSentryId(value: String) {
        dataStore.edit { SetSentryIdEdit(value)(it) }
    }

    suspend fun setSessionUuid(value: String) {
        dataStore.edit { SetSessionUuidEdit(value)(it) }
    }

    /**
     * orEmpty turns a missing key into the empty string, so readers cannot tell an unset value
     * from a stored empty one.
     */
    private fun valueOf(key: Preferences.Key<String>): Flow<String> = dataStore.data.map { it[key].orEmpty() }

    /**
     * These key names are the stored identifiers, so renaming one leaves values saved earlier
     * unreadable under the new key.
     */
    companion object {
        val APP_VERSION = stringPreferencesKey("app_version")
        val DEVICE_OS_VERSION = stringPreferencesKey("device_os_version")
        val DEVICE_TYPE = stringPreferencesKey("device_type")
        val INTERFACE_LANGUAGE = stringPreferencesKey("interface_language")
        val LAST_SEEN = stringPreferencesKey("last_seen")
        val REGION = stringPreferencesKey("region")
        val SENTRY_ID = stringPreferencesKey("sentry_id")
        val SESSION_UUID = stringPreferencesKey("session_uuid")
    }
}

/*
 * Maps one preferences DataStore into flows of the user's settings and writes each setting through
 * its own edit call. preferencesFlow builds an ApplicationPreferences from three keys and gives
 * unset ones defaults. The subscription type is kept as text and decoded as JSON when read. The
 * class also serves as the DeviceDataSource for the muid, with a blocking read for callers outside
 * coroutines.
 */
package app.datasource.coroutines

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import datasource.DeviceDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import tv.accedo.elevate.domain.model.ApplicationPreferences
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * The user's settings kept in a preferences DataStore: interface language, downloads over Wi-Fi
 * only, the cast dialog flag, the subscription package last seen and the device's muid.
 */
class UserAppPreferencesDataSourceImpl(private val dataStore: DataStore<Preferences>) : DeviceDataSource {

    /**
     * Unset keys take defaults: an empty locale, Wi-Fi-only downloads on, and the cast dialog flag
     * false.
     */
    val preferencesFlow: Flow<ApplicationPreferences> = dataStore.data.map { preferences ->
        ApplicationPreferences(
            localeCode = preferences[LOCALE_CODE].orEmpty(),
            downloadOnlyOnWifi = preferences[DOWNLOAD_ONLY_ON_WIFI] ?: true,
            isCastDialogDisabled = preferences[IS_CAST_DIALOG_STATUS] ?: false,
        )
    }

    val castDialogDisabledFlow: Flow<Boolean> = dataStore.data.map { it[IS_CAST_DIALOG_STATUS] ?: false }

    /**
     * A missing value, or one that fails to decode as PackageType, falls back to Free, so a bad
     * entry never ends the flow with an error.
     */
    val userSubscriptionTypeFlow: Flow<PackageType> = dataStore.data.map { preferences ->
        preferences[USER_SUBSCRIPTION_TYPE]?.let { runCatching { Json.decodeFromString<PackageType>(it) }.getOrNull() }
            ?: PackageType.Free
    }

    suspend fun setLocaleCode(localeCode: String) {
        dataStore.edit { SetLocaleCodeEdit(localeCode)(it) }
    }

    suspend fun setDownloadOnlyOnWifi(downloadOnlyOnWifi: Boolean) {
        dataStore.edit { SetDownloadOnlyOnWifiEdit(downloadOnlyOnWifi)(it) }
    }

    /**
     * Takes the current value once through first() instead of observing later changes.
     */
    suspend fun isCastDialogDisabled(): Boolean = castDialogDisabledFlow.first()

    suspend fun setCastDialogDisabled(disabled: Boolean) {
        dataStore.edit { SetIsCastDialogStatusEdit(disabled)(it) }
    }

    /**
     * Read back by userSubscriptionTypeFlow, which expects JSON text and yields Free for anything
     * it cannot decode.
     */
    suspend fun setUserSubscriptionType(subscriptionType: PackageType) {
        dataStore.edit { SetUserSubscriptionTypeEdit(subscriptionType)(it) }
    }

    /**
     * Sets the key directly in the edit block rather than through an edit object.
     */
    override suspend fun saveMuid(muid: String) {
        dataStore.edit { it[MUID] = muid }
    }

    /** Blocks for the stored value: callers build request clients outside coroutines. */
    override fun getMuid(): String = runBlocking { dataStore.data.first()[MUID].orEmpty() }

    /**
     * IS_CAST_DIALOG_STATUS is stored under is_cast_dialog_disabled, and true means the dialog is
     * disabled.
     */
    companion object {
        val LOCALE_CODE = stringPreferencesKey("locale_code")
        val DOWNLOAD_ONLY_ON_WIFI = booleanPreferencesKey("download_only_on_wifi")
        val IS_CAST_DIALOG_STATUS = booleanPreferencesKey("is_cast_dialog_disabled")
        val USER_SUBSCRIPTION_TYPE = stringPreferencesKey("user_subscription_type")
        val MUID = stringPreferencesKey("muid")
    }
}

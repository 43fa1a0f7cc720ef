package local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import tv.accedo.elevate.domain.model.account.LoginStatus
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.domain.model.account.UserCredentials

/**
 * The signed-in user's credentials and full phone number kept in a preferences DataStore; with
 * nothing stored the credentials are empty (nobody signed in).
 */
class LocalUserAuthDataSource(private val dataStore: DataStore<Preferences>) {

    val userCredentialsFlow: Flow<UserCredentials> = dataStore.data.map { preferences ->
        UserCredentials(
            id = preferences[USER_ID].orEmpty(),
            email = preferences[EMAIL].orEmpty(),
            fullName = preferences[FULL_NAME].orEmpty(),
            loginProvider = Provider.entries.firstOrNull { it.name == preferences[LOGIN_PROVIDER] } ?: Provider.UNKNOWN,
            loginStatus = LoginStatus.entries.firstOrNull { it.name == preferences[LOGIN_STATUS] } ?: LoginStatus.ACTIVE,
            creationTimestamp = preferences[CREATION_TIMESTAMP] ?: 0,
            phoneNumber = preferences[PHONE_NUMBER].orEmpty(),
        )
    }

    /** Blocks for the stored credentials: view models read them outside coroutines. */
    fun getUserCredentials(): UserCredentials = runBlocking { userCredentialsFlow.first() }

    /** Stores [credentials]; the full phone number is kept unless they carry one. */
    suspend fun setUserCredentials(credentials: UserCredentials) {
        dataStore.edit { preferences ->
            preferences[USER_ID] = credentials.id
            preferences[EMAIL] = credentials.email
            preferences[FULL_NAME] = credentials.fullName
            preferences[LOGIN_PROVIDER] = credentials.loginProvider.name
            preferences[LOGIN_STATUS] = credentials.loginStatus.name
            preferences[CREATION_TIMESTAMP] = credentials.creationTimestamp
            if (credentials.phoneNumber.isNotEmpty()) preferences[PHONE_NUMBER] = credentials.phoneNumber
        }
    }

    suspend fun setFullPhoneNumber(number: String) {
        dataStore.edit { it[PHONE_NUMBER] = number }
    }

    /** Signs the user out locally; the full phone number has its own setter and stays. */
    suspend fun clearUserData() {
        dataStore.edit { preferences ->
            listOf(USER_ID, EMAIL, FULL_NAME, LOGIN_PROVIDER, LOGIN_STATUS).forEach { preferences.remove(it) }
            preferences.remove(CREATION_TIMESTAMP)
        }
    }

    private companion object {
        val USER_ID = stringPreferencesKey("user_id")
        val EMAIL = stringPreferencesKey("user_email")
        val FULL_NAME = stringPreferencesKey("user_full_name")
        val LOGIN_PROVIDER = stringPreferencesKey("user_login_provider")
        val LOGIN_STATUS = stringPreferencesKey("user_login_status")
        val CREATION_TIMESTAMP = longPreferencesKey("user_creation_timestamp")
        val PHONE_NUMBER = stringPreferencesKey("user_full_phone_number")
    }
}

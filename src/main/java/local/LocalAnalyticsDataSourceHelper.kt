package local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

/**
 * Remembers in a preferences DataStore which one-time analytics events were sent for the current
 * user, so the main-screen event goes out once until the user signs out, and whether the first
 * launch was.
 */
class LocalAnalyticsDataSourceHelper(private val dataStore: DataStore<Preferences>) {

    /** Runs [log] unless the main-screen event was already logged. */
    suspend fun logMainScreenEvent(log: () -> Unit) {
        if (dataStore.data.first()[MAIN_SCREEN_LOGGED] == true) return
        log()
        dataStore.edit { it[MAIN_SCREEN_LOGGED] = true }
    }

    /** Runs [log] on the app's first launch only; signing out does not reset it. */
    suspend fun logAppLaunchIfFirst(log: () -> Unit) {
        if (dataStore.data.first()[APP_LAUNCH_LOGGED] == true) return
        log()
        dataStore.edit { it[APP_LAUNCH_LOGGED] = true }
    }

    suspend fun clearUserData() {
        dataStore.edit { it.remove(MAIN_SCREEN_LOGGED) }
    }

    private companion object {
        val MAIN_SCREEN_LOGGED = booleanPreferencesKey("analytics_main_screen_logged")
        val APP_LAUNCH_LOGGED = booleanPreferencesKey("analytics_app_launch_logged")
    }
}

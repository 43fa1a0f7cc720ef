/*
 * Sets the IS_CAST_DIALOG_STATUS flag in the passed MutablePreferences to the constructor value,
 * replacing any value already stored.
 */
package app.datasource.coroutines

import androidx.datastore.preferences.core.MutablePreferences

class SetIsCastDialogStatusEdit(private val value: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[UserAppPreferencesDataSourceImpl.IS_CAST_DIALOG_STATUS] = value
    }
}

/*
 * Writes the given PackageType into the passed MutablePreferences under USER_SUBSCRIPTION_TYPE,
 * encoded as text with the default Json instance.
 */
package app.datasource.coroutines

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import tv.accedo.elevate.domain.model.subscription.PackageType

class SetUserSubscriptionTypeEdit(private val subscriptionType: PackageType) {
    /**
     * Anything reading USER_SUBSCRIPTION_TYPE gets JSON text and must decode it back into a
     * PackageType.
     */
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Stored as its JSON form
        preferences[UserAppPreferencesDataSourceImpl.USER_SUBSCRIPTION_TYPE] =
            Json.encodeToString(subscriptionType)
    }
}

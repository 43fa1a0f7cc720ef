package datasource

import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * Reads the user's subscription package type that the app keeps in its preferences.
 */
class SubscriptionDataSourceImpl(val preferences: UserAppPreferencesDataSourceImpl) {
    fun getPackageType(): PackageType = runBlocking { preferences.userSubscriptionTypeFlow.first() }
}

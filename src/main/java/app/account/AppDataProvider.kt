package app.account

import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.ApplicationPreferences
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * Hands the stored application preferences to the view models that show or change them.
 */
open class AppDataProvider(private val preferencesDataSource: UserAppPreferencesDataSourceImpl) {
    val settings: Flow<ApplicationPreferences> = preferencesDataSource.preferencesFlow

    /** The same preferences, under the name the container use case reads. */
    val preferencesFlow: Flow<ApplicationPreferences> get() = settings

    /** The user's subscription package, which the details pages' buttons depend on. */
    val userSubscriptionTypeFlow: Flow<PackageType> get() = preferencesDataSource.userSubscriptionTypeFlow
}

package usecase

import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import app.usecase.GetActiveSubscription
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * Reads the user's active subscriptions from the middleware and keeps the highest package among
 * them as the user's package type (Free without one), which the playback check reads.
 */
class SyncSubscriptionImpl(
    private val getActiveSubscription: GetActiveSubscription,
    private val preferences: UserAppPreferencesDataSourceImpl,
) {
    suspend operator fun invoke(): Result<ActiveSubscriptionResponse> =
        getActiveSubscription().onSuccess { response ->
            val packageType = response.subscriptions.map { PackageType.valueFor(it.packageCode) }.maxByOrNull { it.code }
            preferences.setUserSubscriptionType(packageType ?: PackageType.Free)
        }
}

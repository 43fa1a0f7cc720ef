package repository

import datasource.MiddlewareDataSource
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse

/**
 * The user's active subscriptions as the middleware keeps them.
 */
interface SubscriptionRepository : MiddlewareDataSource {
    suspend fun getActiveSubscription(): Result<ActiveSubscriptionResponse> = getActivateSubscription()
}

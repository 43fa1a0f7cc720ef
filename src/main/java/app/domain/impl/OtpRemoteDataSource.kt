package app.domain.impl

import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse

/**
 * Gives the user's active subscriptions from the middleware.
 */
interface OtpRemoteDataSource {
    suspend operator fun invoke(): Result<ActiveSubscriptionResponse>
}

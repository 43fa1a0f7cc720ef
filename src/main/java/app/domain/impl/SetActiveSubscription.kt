package app.domain.impl

import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse

/**
 * Registers a store purchase as the user's subscription.
 */
interface SetActiveSubscription {
    suspend operator fun invoke(
        subscriptionId: String,
        userId: String,
        offerId: String,
        profileId: String,
        region: String,
    ): Result<SubscriptionResponse>
}

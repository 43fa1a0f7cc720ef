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

    /** The same registration under the names of the store purchase the purchase and restore handlers send. */
    suspend fun setActiveSubscription(
        productId: String,
        purchaseTime: String,
        purchaseToken: String,
        orderId: String,
        signature: String,
    ): Result<SubscriptionResponse> = invoke(productId, purchaseTime, purchaseToken, orderId, signature)
}

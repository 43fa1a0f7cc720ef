package tv.accedo.elevate.domain.model.subscription

/**
 * The user's subscriptions (GET /svod/subscription); subscription.ActiveSubscriptionResponseSerializer
 * reads it from JSON.
 */
data class ActiveSubscriptionResponse(val subscriptions: List<Subscription>)

package app.subscription.manage

/** A one-off event of the subscriptions screen. */
sealed interface ManageSubscriptionEvent

package app.subscription.manage

/** Asks the screen to open the user's current plan. */
object OpenSubscriptionPlanEvent : ManageSubscriptionEvent

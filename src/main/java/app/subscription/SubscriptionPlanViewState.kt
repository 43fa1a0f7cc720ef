/*
 * Screen state: starts loading with no subscription until one is supplied.
 */
package app.subscription

import tv.accedo.elevate.domain.model.subscription.Subscription

data class SubscriptionPlanViewState(val subscription: Subscription? = null, val isLoading: Boolean = true)

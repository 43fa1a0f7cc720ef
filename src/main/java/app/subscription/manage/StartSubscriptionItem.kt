package app.subscription.manage

import tv.app1001.android.R

/** Opens the plans, for a user without a subscription. */
object StartSubscriptionItem : SubscriptionListItem(R.string.subscribeToWatch, R.drawable.premium_logo)

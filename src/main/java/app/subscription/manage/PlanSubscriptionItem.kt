package app.subscription.manage

import tv.accedo.elevate.domain.model.subscription.SubscriptionType
import tv.app1001.android.R

/** The user's active plan; its label takes the plan's period. */
data class PlanSubscriptionItem(val type: SubscriptionType?) :
    SubscriptionListItem(R.string.activePlan, R.drawable.premium_logo)

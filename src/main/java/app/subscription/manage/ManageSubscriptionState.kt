package app.subscription.manage

import com.android.billingclient.api.Purchase

/**
 * The subscriptions screen: its rows, and the store purchase the server has not registered yet,
 * which the restore section offers to register.
 */
data class ManageSubscriptionState(
    val subscriptions: List<SubscriptionListItem> = emptyList(),
    val isLoading: Boolean = true,
    val hasRestore: Boolean = false,
    val unacknowledgedPurchase: Purchase? = null,
)

/*
 * Turns each billing purchase list into restore state on the view model, then passes a Unit on to
 * the downstream collector.
 */
package app.subscription.manage

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.feature.subscription.screens.manage_subscription.ManageSubscriptionViewModel

internal class PurchaseFilterCollector(
    private val collector: FlowCollector<Unit>,
    private val viewModel: ManageSubscriptionViewModel
) : FlowCollector<List<Purchase>> {
    override suspend fun emit(value: List<Purchase>) {
        val state = viewModel.mutableState.value
        // Only the first purchase not acknowledged is kept as the one to restore.
        val unacknowledged = value.firstOrNull { !it.isAcknowledged }
        val hasUnacked = value.any { !it.isAcknowledged }

        // An empty or fully acknowledged list sets hasRestore false and clears the purchase. If A
        // and B are unacknowledged, the list [acked, A, B] sets hasRestore true and keeps A.
        viewModel.mutableState.value = state.copy(
            hasRestore = hasUnacked,
            unacknowledgedPurchase = unacknowledged
        )
        collector.emit(Unit)
    }
}

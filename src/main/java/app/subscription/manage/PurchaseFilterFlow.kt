/*
 * Adapts a flow of purchase lists into a Unit flow. Each collection wraps the downstream collector
 * in a PurchaseFilterCollector, which updates view model state before every emission.
 */
package app.subscription.manage

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.feature.subscription.screens.manage_subscription.ManageSubscriptionViewModel

internal class PurchaseFilterFlow(
    private val purchases: Flow<List<Purchase>>,
    private val viewModel: ManageSubscriptionViewModel
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        purchases.collect(PurchaseFilterCollector(collector, viewModel))
    }
}

/*
 * Turns a flow of payment states into a Unit flow. Collecting it drives
 * SubscriptionStatusCollector, which updates the view model's UI state for each value.
 */
package subscription.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

class SubscriptionStatusFlow(
    private val upstream: Flow<PaymentState?>,
    private val viewModel: SubscriptionsViewModel
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(SubscriptionStatusCollector(collector, viewModel))
    }
}

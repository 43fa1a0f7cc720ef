/*
 * Reacts to each payment state from upstream. A first purchase success starts
 * SubscriptionSuccessHandler in the view model's scope. A network failure clears loading and hides
 * the status. Any other state, null included, is shown as the subscription status. After each
 * state the downstream collector gets a Unit, so SubscriptionStatusFlow emits once per upstream
 * value.
 */
package subscription.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

class SubscriptionStatusCollector(
    private val collector: FlowCollector<Unit>,
    private val viewModel: SubscriptionsViewModel
) : FlowCollector<PaymentState?> {
    override suspend fun emit(status: PaymentState?) {
        Timber.tag("SubscriptionPaymentStatus")
        Timber.d(status.toString())
        if (status is PaymentState.InitialPurchaseSuccess) {
            // The handler is launched rather than run inline, so the Unit goes downstream without
            // waiting for it.
            viewModel.viewModelScope.launch {
                SubscriptionSuccessHandler(
                    purchases = status.purchase,
                    viewModel = viewModel
                ).run()
            }
        } else if (status == PaymentState.NetworkFailurePayment) {
            viewModel.mutableUiState.update {
                it.copy(
                    isLoading = false,
                    subscriptionStatus = null,
                    showSubscriptionPaymentStatus = false,
                )
            }

        } else {
            viewModel.mutableUiState.update {
                it.copy(
                    isLoading = false,
                    subscriptionStatus = status,
                    showSubscriptionPaymentStatus = true,
                )
            }
        }
        collector.emit(Unit)
    }
}

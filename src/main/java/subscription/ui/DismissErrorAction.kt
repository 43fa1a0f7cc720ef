/*
 * Invoking records VoucherLeftTracker with the tracker, then calls setProcessing(false) on the
 * view model; it takes no arguments and returns nothing.
 */
package subscription.ui

import analytics.Tracker
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

    class DismissErrorAction(
        private val viewModel: SubscriptionsViewModel
    ) : () -> Unit {
        override fun invoke() {
            Tracker.getInstance().record(VoucherLeftTracker)
            viewModel.setProcessing(false)
        }
    }

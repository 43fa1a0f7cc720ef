/*
 * Checks eligibility for the view model's userName, then revalidates store subscriptions either
 * way. It passes SuperCellSuccessTracker only on success, and on failure it logs an error event
 * and passes null.
 */
package subscription.ui

import analytics.Tracker
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

internal suspend fun SuperCellRedemptionCoroutine(viewModel: SubscriptionsViewModel) {
    viewModel.eligibilityRepository(viewModel.userName)
        .onSuccess {
            viewModel.validateStoreActiveSubscriptions(SuperCellSuccessTracker)
        }
        .onFailure {
            Tracker.instance().track("supercell_error_redemption")
            viewModel.validateStoreActiveSubscriptions(null)
        }
}

/*
 * Asks the view model for the active subscription and writes the result into its mutable view
 * state, keeping only the first returned subscription on success and resetting the state on
 * failure.
 */
package app.subscription

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.subscription.screens.subscription_plan.SubscriptionPlanViewModel
import timber.log.Timber

class ActiveSubscriptionsFetcher (val viewModel: SubscriptionPlanViewModel) {
    suspend fun fetch() {
        viewModel.getActiveSubscription()
            .onSuccess { response ->
                viewModel.mutableViewState.update {
                    it.copy(subscription = response.subscriptions.firstOrNull())
                }
                viewModel.mutableViewState.update {
                    it.copy(isLoading = false)
                }
            }
            .onFailure { e ->
                viewModel.mutableViewState.update {
                    // Replaces the whole state instead of copying it, so no earlier field
                    // survives.
                    SubscriptionPlanViewState(subscription = null, isLoading = false)
                }
                Timber.d("Error: ${e.message}", e)
            }
    }
}

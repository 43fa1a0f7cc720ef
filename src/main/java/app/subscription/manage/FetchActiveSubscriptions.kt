/*
 * Loads the active subscription into the manage screen state, then starts watching billing
 * purchases. A success with plans shows one plan row, while an empty success or a failure shows
 * the two empty-state rows. Either outcome launches a PurchaseFilterFlow in viewModelScope, which
 * keeps hasRestore and the purchase to restore in step.
 */
package app.subscription.manage

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import timber.log.Timber
import tv.accedo.elevate.feature.subscription.screens.manage_subscription.ManageSubscriptionViewModel

internal suspend fun ManageSubscriptionViewModel.fetchActiveSubscriptions() {
    val result = getActiveSubscription()

    if (result.isSuccess) {
        val data = result.getOrThrow()
        // Only the first plan's type is shown, and any further plans are dropped.
        if (data.subscriptions.isNotEmpty()) {
            mutableState.update { currentState ->
                currentState.copy(
                    subscriptions = listOf(
                        PlanSubscriptionItem(data.subscriptions.first().type),
                    )
                )
            }
        } else {
            mutableState.update { currentState ->
                currentState.copy(subscriptions = listOf(EmptyStatePrimaryItem, EmptyStateSecondaryItem))
            }
        }

        PurchaseFilterFlow(billingClient.purchases, this)
            .launchIn(viewModelScope)
    }

    // Only the failure path clears isLoading; the success paths leave it unchanged.
    result.exceptionOrNull()?.let { exception ->
        mutableState.update { currentState ->
            currentState.copy(
                subscriptions = listOf(EmptyStatePrimaryItem, EmptyStateSecondaryItem),
                isLoading = false
            )
        }
        PurchaseFilterFlow(billingClient.purchases, this)
            .launchIn(viewModelScope)
        Timber.d("Error: ${exception.message}", exception)
    }
}

/*
 * Queries active subscriptions through the view model. On success it calls onSuccess and then
 * clears processing; on failure it only logs, so processing keeps its current value.
 */
package subscription.ui

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

class ValidateVoucherSubscriptionsCoroutine(
    private val viewModel: SubscriptionsViewModel,
    private val onSuccess: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used, so invoking this is the same as calling run().
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        viewModel.getActiveSubscriptionsApi().onSuccess {
            onSuccess()
            viewModel.setProcessing(false)
        }.onFailure { error ->
            Timber.d("Error: ${error.message}", error)
        }
    }
}

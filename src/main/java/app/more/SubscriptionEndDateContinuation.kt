/*
 * Loads the active subscription into the model's subscriptionState. It sets loading, waits for
 * getActiveSubscription, then on success stores the first subscription's end date and on failure
 * stores the error message. Both outcomes clear isLoading.
 */
package app.more

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class SubscriptionEndDateContinuation(
    val model: MoreSettingsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        model.subscriptionState.update { it.copy(isLoading = true) }
        val subscriptions = model.getActiveSubscription()

        subscriptions.onSuccess { response ->
            val activeSubscriptions = response.subscriptions
            // An empty subscription list or a null end date stores an empty string, and isSuccess
            // is still set to true.
            val nextRecurring = activeSubscriptions.firstOrNull()?.endDate ?: ""
            model.subscriptionState.update {
                it.copy(subscriptionEnDate = nextRecurring, isLoading = false, isSuccess = true)
            }
        }
        subscriptions.onFailure { error ->
            model.subscriptionState.update {
                // toString on a null message stores the text "null".
                it.copy(isLoading = false, isFailure = true, error = error.message.toString())
            }
        }
    }

}

package subscription.ui

import timber.log.Timber
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

class ValidateVoucherSubscriptionsCoroutine(
    private val viewModel: SubscriptionsViewModel,
    private val onSuccess: () -> Unit
) {
    suspend fun run() {
        // onSuccess runs before processing is cleared. On failure, the error is only logged and
        // setProcessing is not called.
        viewModel.getActiveSubscriptionsApi().onSuccess {
            onSuccess()
            viewModel.setProcessing(isProcessing = false)
        }.onFailure { error ->
            Timber.d("Error: ${error.message}", error)
        }
    }
}

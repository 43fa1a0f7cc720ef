/*
 * Counts the view model's retryCount down by one each second after a 100 ms pause, keeping
 * restoring true meanwhile. At zero or below it cancels paymentHandler and sets restoring false.
 */
package subscription.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

class CountdownTimerCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: SubscriptionsViewModel
) {
    suspend fun run() {
        delay(100L)
        while (scope.isActive) {
            // This is checked before each wait, so a count of 3 stops after about 3.1 s.
            if (viewModel.retryCount.value <= 0) {
                viewModel.paymentHandler?.cancel()
                viewModel.mutableRestoring.value = false
                return
            }
            delay(1000L)
            viewModel.retryCount.value -= 1
            viewModel.mutableRestoring.value = true
        }
    }
}

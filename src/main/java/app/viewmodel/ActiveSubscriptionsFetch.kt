/*
 * Requests the active subscription from the view model, ignores a successful result and logs any
 * failure at debug level.
 */
package app.viewmodel

import timber.log.Timber
import tv.accedo.elevate.app.ElevateViewModel

class ActiveSubscriptionsFetch(val viewModel: ElevateViewModel) {
    suspend fun run() {
        viewModel.getActiveSubscription()
            .onSuccess { }
            .onFailure {
                Timber.d("Error: ${it.message}", it)
            }
    }
}

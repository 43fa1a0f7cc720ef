/*
 * Fetches the user's active subscription and calls the callback on success. The returned response
 * itself is not used.
 */
package login.ui

import app.usecase.GetActiveSubscription
import timber.log.Timber
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class UserSubscriptionFetcher(
    val viewModel: LoginViewModel,
    private val onSubscriptionLoaded: () -> Unit
) {

    suspend fun fetch() {
        viewModel.userUseCase
            .execute().onSuccess { subs: ActiveSubscriptionResponse ->
                onSubscriptionLoaded()
            }.onFailure {
                // A failure is only logged at debug level. The callback is not called and no state
                // changes.
                Timber.d("Error: ${it.message}", it)
            }
    }
}

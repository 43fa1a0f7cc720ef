/*
 * Opens the subscription flow through navigateToSubscribe, passing the auth state, whether a phone
 * number is stored, the package type, and null last.
 */
package actions

import androidx.compose.runtime.State
import app.navigation.HomeNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

class SubscriptionAuthAction(
    private val authState: State<AuthState?>,
    private val viewModel: ElevateViewModel,
    private val navigator: HomeNavigator,
) : () -> Unit {
    override fun invoke() {
        // authState is a Compose State read inside invoke, so each click sees its latest value,
        // which may be null, not the one at construction.
        navigator.navigateToSubscribe(
            authState.value,
            viewModel.getUserPhoneNumber().isNotEmpty(),
            viewModel.getPackageType(),
            null
        )
    }
}

/*
 * Navigates to subscription via navigateToSubscribe using the auth state's value at click time,
 * the package type, and null as the last argument.
 */
package actions

import androidx.compose.runtime.State
import app.navigation.HomeNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

class SubscriptionAuthSwitchAction(
    private val authState: State<AuthState?>,
    private val viewModel: ElevateViewModel,
    private val navigator: HomeNavigator,
) : () -> Unit {
    override fun invoke() {
        // The second argument is true only when getUserPhoneNumber returns a non-empty string, so
        // an empty number passes false.
        navigator.navigateToSubscribe(
            authState.value,
            viewModel.getUserPhoneNumber().isNotEmpty(),
            viewModel.getPackageType(),
            null
        )
    }
}

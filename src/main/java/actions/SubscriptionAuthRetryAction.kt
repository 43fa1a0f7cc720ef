/*
 * Calls navigateToSubscribe with the current auth state, a flag for a non-empty user phone number,
 * the package type, and null.
 */
package actions

import androidx.compose.runtime.State
import app.navigation.HomeNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

class SubscriptionAuthRetryAction(
    private val authState: State<AuthState?>,
    private val viewModel: ElevateViewModel,
    private val navigator: HomeNavigator,
) : () -> Unit {
    override fun invoke() {
        // The phone number only counts as present when non-empty; authState.value is read per
        // call, so a later state change is picked up.
        navigator.navigateToSubscribe(
            authState.value,
            viewModel.getUserPhoneNumber().isNotEmpty(),
            viewModel.getPackageType(),
            null
        )
    }
}

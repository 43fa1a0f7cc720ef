/*
 * Sends the user to the subscribe flow with the current auth state and package type.
 */
package actions

import androidx.compose.runtime.State
import app.navigation.HomeNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

class SubscribeNowAction(
    val navigator: HomeNavigator,
    val authState: State<AuthState>,
    val viewModel: ElevateViewModel,
) : () -> Unit {
    override fun invoke() {
        // hasPhoneNumber is always true here, whatever number the view model holds. No deep link
        // is passed.
        navigator.navigateToSubscribe(
            authState = authState.value,
            hasPhoneNumber = true,
            packageType = viewModel.packageType,
            deepLink = null,
        )
    }
}

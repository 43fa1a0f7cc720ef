/*
 * Decides on invoke whether the user needs a subscription, based on the view model's package type.
 */
package actions

import androidx.compose.runtime.State
import app.navigation.HomeNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

class SubscriptionCheckAction(
    val viewModel: ElevateViewModel,
    val navigator: HomeNavigator,
    val authState: State<AuthState>,
) : () -> Unit {
    override fun invoke() {
        // A free package goes to the subscribe flow with the subscription destination deep link.
        // Any other package type takes the else branch.
        if (viewModel.packageType.isFree()) {
            navigator.navigateToSubscribe(
                authState = authState.value,
                hasPhoneNumber = viewModel.userPhoneNumber.isNotEmpty(),
                packageType = viewModel.packageType,
                deepLink = "subscription_destination_deeplink",
            )
        } else {
            // A package that is not free has nothing to subscribe to here, so the current route is
            // popped.
            navigator.pop()
        }
    }
}

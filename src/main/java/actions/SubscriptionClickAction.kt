/*
 * Chooses a subscription destination when invoked: a package that isn't free goes to the plans
 * screen, otherwise the subscribe flow gets the current auth state, whether a phone number is
 * known, the package type and a fixed deeplink key.
 */
package actions

import androidx.compose.runtime.State
import app.navigation.HomeNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

class SubscriptionClickAction(
    private val authState: State<AuthState>,
    private val viewModel: ElevateViewModel,
    private val navigator: HomeNavigator
) : () -> Unit {

    override fun invoke() {
        val isFree = viewModel.packageType.isFree()
        if (!isFree) {
            navigator.navigateToPlans()
        } else {
            navigator.navigateToSubscribe(
                authState.value,
                viewModel.userPhoneNumber.isNotEmpty(),
                viewModel.packageType,
                "subscription_destination_deeplink"
            )
        }
    }
}

package actions

import app.navigation.HomeNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

class SubscriptionClickAction(
    private val authState: p0.d3_2<AuthState>,
    private val viewModel: ElevateViewModel,
    private val navigator: HomeNavigator
) : () -> Unit {

    override fun invoke() {
        val isFree = viewModel.subscription.isFree
        // Paid subscriptions go straight to plans. Free ones open the subscription flow with the
        // auth state and whether a user token is present.
        if (!isFree) {
            navigator.navigateToPlans()
        } else {
            navigator.navigateToSubscribe(
                authState.value,
                viewModel.userToken.length > 0,
                viewModel.subscription,
                "subscription_destination_deeplink"
            )
        }
    }
}

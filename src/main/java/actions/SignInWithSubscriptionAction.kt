/*
 * Navigates as a bottom-bar route to the sign-in pattern with its proceed_to_subscription
 * template, using BottomBarRouteConfig's single-top, no-restore options.
 */
package actions

import app.navigation.HomeNavigator

class SignInWithSubscriptionAction(private val navigator: HomeNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateToBottomBarRoute(
            "sign-in?proceed_to_subscription={proceed_to_subscription}",
            BottomBarRouteConfig
        )
    }
}

/*
 * Each call pushes the fixed "subscriptionPlanRoute" route on top of the current one.
 */
package actions

import app.navigation.HomeNavigator

class SubscriptionPlanRouteAction(
    val navigator: HomeNavigator,
) : () -> Unit {
    override fun invoke() {
        navigator.push(destination = "subscriptionPlanRoute", replaceTop = false)
    }
}

/*
 * Each call pushes the fixed "sign-in_destination" route on top of the current one.
 */
package actions

import app.navigation.HomeNavigator

class SignInDestinationRouteAction(
    val navigator: HomeNavigator,
) : () -> Unit {
    override fun invoke() {
        navigator.push(destination = "sign-in_destination", replaceTop = false)
    }
}

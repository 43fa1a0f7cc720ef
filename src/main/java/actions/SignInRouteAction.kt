/*
 * Each call pushes the fixed "sign-in" route on top of the current one.
 */
package actions

import app.navigation.HomeNavigator

class SignInRouteAction(
    val navigator: HomeNavigator,
) : () -> Unit {
    override fun invoke() {
        navigator.push(destination = "sign-in", replaceTop = false)
    }
}

/*
 * Function value that opens the "sign-in" route through the navigator, passing true.
 */
package actions

import app.navigation.HomeNavigator

class SignInAction(private val navigator: HomeNavigator) : () -> Unit {

    override fun invoke() {
        navigator.navigateToScreen("sign-in", true)
    }
}

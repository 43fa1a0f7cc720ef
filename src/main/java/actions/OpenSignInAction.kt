/*
 * Navigates to the "sign-in" route through navigateToScreen with the bottom bar shown.
 */
package actions

import app.navigation.HomeNavigator

class OpenSignInAction(private val navigator: HomeNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateToScreen(route = "sign-in", showBottomBar = true)
    }
}

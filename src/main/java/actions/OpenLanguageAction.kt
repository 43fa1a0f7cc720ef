/*
 * Navigates to the "language" route with the bottom bar shown, unlike CloseLanguageAction.
 */
package actions

import app.navigation.HomeNavigator

class OpenLanguageAction(private val navigator: HomeNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateToScreen(route = "language", showBottomBar = true)
    }
}

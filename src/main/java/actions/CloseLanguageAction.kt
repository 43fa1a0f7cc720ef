/*
 * Navigates to the "language" route with the bottom bar hidden, unlike OpenLanguageAction.
 */
package actions

import app.navigation.HomeNavigator

class CloseLanguageAction(private val navigator: HomeNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateToScreen(route = "language", showBottomBar = false)
    }
}

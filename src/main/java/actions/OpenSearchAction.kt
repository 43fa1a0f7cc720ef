/*
 * Calls navigateToScreen with the "search" route and false as its second argument.
 */
package actions

import app.navigation.HomeNavigator

class OpenSearchAction(private val navigator: HomeNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateToScreen("search", false)
    }
}

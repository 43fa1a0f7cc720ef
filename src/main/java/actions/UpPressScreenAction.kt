/*
 * Runs upPress on the HomeNavigator passed to its constructor.
 */
package actions

import app.navigation.HomeNavigator

class UpPressScreenAction(private val navigator: HomeNavigator) : () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}

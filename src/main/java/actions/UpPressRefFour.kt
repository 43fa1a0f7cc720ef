/*
 * Each call asks the navigator to move up one level.
 */
package actions

import app.navigation.HomeNavigator

class UpPressRefFour(val navigator: HomeNavigator) : () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}

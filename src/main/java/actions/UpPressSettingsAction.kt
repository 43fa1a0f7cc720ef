/*
 * A () -> Unit that only asks the navigator to upPress.
 */
package actions

import app.navigation.HomeNavigator

class UpPressSettingsAction(private val navigator: HomeNavigator) : () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}

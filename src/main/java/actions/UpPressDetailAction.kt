/*
 * A no-argument callback whose only work is calling navigator.upPress().
 */
package actions

import app.navigation.HomeNavigator

class UpPressDetailAction(private val navigator: HomeNavigator) : () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}

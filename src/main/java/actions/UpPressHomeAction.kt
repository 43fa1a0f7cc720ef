/*
 * Invoking it calls upPress on the held HomeNavigator and nothing else.
 */
package actions

import app.navigation.HomeNavigator

class UpPressHomeAction(private val navigator: HomeNavigator) : () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}

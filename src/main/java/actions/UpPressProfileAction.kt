/*
 * Delegates each invocation straight to upPress on the stored navigator.
 */
package actions

import app.navigation.HomeNavigator

class UpPressProfileAction(private val navigator: HomeNavigator) : () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}

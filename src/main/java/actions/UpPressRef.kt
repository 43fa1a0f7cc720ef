/*
 * Function value that forwards each call to the navigator's upPress.
 */
package actions

import app.navigation.HomeNavigator

class UpPressRef(private val navigator: HomeNavigator) : () -> Unit {

    override fun invoke() {
        navigator.upPress()
    }
}

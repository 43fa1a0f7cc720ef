package actions

import app.navigation.HomeNavigator

/**
 * Calls pop rather than upPress, and the navigator treats these as separate operations.
 */
class PopRouteRef(val navigator: HomeNavigator) : () -> Unit {
    override fun invoke() {
        navigator.pop()
    }
}

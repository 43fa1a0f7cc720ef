package actions

import app.navigation.HomeNavigator

/**
 * Identical to PopRouteRef: it only calls pop.
 */
class PopRouteAction(val navigator: HomeNavigator) : () -> Unit {
    override fun invoke() {
        navigator.pop()
    }
}

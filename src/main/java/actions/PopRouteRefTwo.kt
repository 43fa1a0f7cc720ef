package actions

import app.navigation.HomeNavigator

/**
 * Identical to PopRouteRef and PopRouteAction: all three only call pop.
 */
class PopRouteRefTwo(val navigator: HomeNavigator) : () -> Unit {
    override fun invoke() {
        navigator.pop()
    }
}

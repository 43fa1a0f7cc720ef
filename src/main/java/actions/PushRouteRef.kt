/*
 * Pushes any route given at call time, with the caller choosing whether it replaces the top entry.
 */
package actions

import app.navigation.HomeNavigator

class PushRouteRef(val navigator: HomeNavigator) : (String, Boolean) -> Unit {
    override fun invoke(route: String, replaceTop: Boolean) {
        navigator.push(route, replaceTop)
    }
}

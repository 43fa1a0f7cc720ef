package navigation

import androidx.navigation.NavOptionsBuilder

/**
 * Options of a bottom-bar click: a tab is on the stack at most once at the top, and its saved
 * screens come back when it is selected again.
 */
object MenuItemNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
        options.restoreState = true
    }
}

package actions

import androidx.navigation.NavOptionsBuilder

/**
 * Options block for SignInWithSubscriptionAction; it turns state restoring off and single-top on.
 */
object BottomBarRouteConfig : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.apply {
            restoreState = false
            launchSingleTop = true
        }
    }
}

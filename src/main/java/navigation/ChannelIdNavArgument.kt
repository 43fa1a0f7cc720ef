/*
 * Declares a navigation argument as a string that defaults to an empty string when it is absent.
 */
package navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object ChannelIdNavArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
        navArgument.defaultValue = ""
    }
}

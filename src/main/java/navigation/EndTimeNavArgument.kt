/*
 * Declares a navigation argument as a long that defaults to 0L when the route leaves it out.
 */
package navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object EndTimeNavArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.LongType
        navArgument.defaultValue = 0L
    }
}

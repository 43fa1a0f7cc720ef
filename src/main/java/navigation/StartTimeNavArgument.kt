/*
 * Sets up a navigation argument typed as a long, with 0L as its default value.
 */
package navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object StartTimeNavArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.LongType
        navArgument.defaultValue = 0L
    }
}

/*
 * Declares a navigation argument as a string that falls back to an empty string when missing.
 */
package navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object ProgramIdNavArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
        navArgument.defaultValue = ""
    }
}

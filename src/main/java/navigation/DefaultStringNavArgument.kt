/*
 * Sets up a navigation argument typed as a string, with an empty string as its default value.
 */
package navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object DefaultStringNavArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
        navArgument.defaultValue = ""
    }
}

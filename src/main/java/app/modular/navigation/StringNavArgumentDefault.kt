/*
 * Configures a navigation argument as a string with an empty-string default, so it can be passed
 * as a navArgument builder lambda.
 */
package app.modular.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object StringNavArgumentDefault : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
        navArgument.defaultValue = ""
    }
}

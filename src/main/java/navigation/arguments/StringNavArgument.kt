/*
 * Configures a navigation argument as a String that defaults to empty when the route omits it.
 */
package navigation.arguments

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

val StringNavArgument: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
    defaultValue = ""
}

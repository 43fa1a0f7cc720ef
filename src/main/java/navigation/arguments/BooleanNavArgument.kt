/*
 * Configures a navigation argument as a Boolean that is false when the route omits it.
 */
package navigation.arguments

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

val BooleanNavArgument: NavArgumentBuilder.() -> Unit = {
    type = NavType.BoolType
    defaultValue = false
}

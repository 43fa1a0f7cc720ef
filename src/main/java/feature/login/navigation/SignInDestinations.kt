/*
 * Holds the sign-in route, whose proceed_to_subscription query argument is a boolean that reads as
 * false when the query is omitted.
 */
package feature.login.navigation

import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.deeplink.AppRoute
import app.deeplink.RouteLists

object SignInDestinations : AppRoute {

    val signInRoutes = RouteLists.create("sign-in?proceed_to_subscription={proceed_to_subscription}", emptyList())

    val signInArguments = listOf(
        navArgument("proceed_to_subscription") {
            type = NavType.BoolType
            defaultValue = false
        }
    )
}

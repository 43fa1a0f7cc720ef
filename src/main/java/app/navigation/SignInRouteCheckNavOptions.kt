/*
 * Builds navigation options that pop up to and including a route chosen from the current back
 * stack. A route given at construction takes priority. Otherwise the target is the full sign-in
 * pattern if any stacked destination's route begins with "sign-in", and "collectPhoneNumber" if
 * none does.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

internal class SignInRouteCheckNavOptions(
    private val navControllerHolder: NavControllerHolder,
    private val route: String?
) :
    (NavOptionsBuilder) -> Unit {

    override fun invoke(options: NavOptionsBuilder) {
        // Check if the back stack contains the sign-in screen
        val currentBackStackEntry = navControllerHolder.navController.currentBackStack.value
        val isFromSignInOrFineTuning = if (currentBackStackEntry.isNotEmpty()) {
            // The match uses only the text before "?", so "sign-in?proceed_to_subscription=true"
            // matches, and so would any route beginning with "sign-in".
            currentBackStackEntry.any { entry ->
                entry.destination.route?.let { route ->
                    route.startsWith(
                        "sign-in?proceed_to_subscription={proceed_to_subscription}"
                            .split("?").firstOrNull() ?: ""
                    )
                } ?: false
            }
        } else false

        val currentRoute = if (isFromSignInOrFineTuning) {
            // Preserve sign-in context
            "sign-in?proceed_to_subscription={proceed_to_subscription}"
        } else {
            "collectPhoneNumber"
        }

        // This check still runs even when a non-null route was passed in, but its result is then
        // ignored.
        options.popUpTo(
            route
                ?: currentRoute,
            PopUpToInclusiveGuard
        )
    }

}

/*
 * Navigation options that pop the back stack up to and including the given route, or the sign-in
 * pattern when it is null.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

internal class SignInFallbackNavOptions(private val route: String?) :
    (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(
            route
                ?: "sign-in?proceed_to_subscription={proceed_to_subscription}",//sign in
            PopUpToInclusiveRoute
        )
    }
}

package signin

import feature.login.navigation.SignInDestinations

/**
 * The sign-in graph's optional proceed_to_subscription argument and its deep links, as the main
 * graph registers them; both are the ones SignInDestinations declares.
 */
object SignInRoute {
    val arguments = SignInDestinations.signInArguments
    val deepLinks = SignInDestinations.signInRoutes
}

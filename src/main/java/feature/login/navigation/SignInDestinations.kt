package feature.login.navigation

import androidx.dynamicanimation.animation.f_2
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.deeplink.AppRoute

object SignInDestinations : AppRoute {

    val signInRoutes = f_2.c("sign-in?proceed_to_subscription={proceed_to_subscription}", emptyList())

    /**
     * proceed_to_subscription is optional in the route's query and reads false when absent.
     */
    val signInArguments = listOf(
        navArgument("proceed_to_subscription") {
            type = NavType.BoolType
            defaultValue = false
        }
    )
}

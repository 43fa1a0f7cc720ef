/*
 * Declares the typed arguments that the OTP validation route reads.
 */
package feature.login.navigation

import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.deeplink.AppRoute

object OtpDestinations: AppRoute {

    /**
     * Each name must match a route placeholder. When a value is absent, its default applies: an
     * omitted proceed_to_subscription query reads as false.
     */
    val otpArguments = listOf(
        navArgument("full_number") {
            type = NavType.StringType
            defaultValue = ""
        },
        navArgument("phone_number") {
            type = NavType.StringType
            defaultValue = ""
        },
        navArgument("country_code") {
            type = NavType.StringType
            defaultValue = ""
        },
        navArgument("proceed_to_subscription") {
            type = NavType.BoolType
            defaultValue = false
        }
    )
}

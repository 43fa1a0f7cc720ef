/*
 * Adds the sign-in and OTP validation destinations to a navigation graph. The class is itself a
 * NavGraphBuilder function, so an instance can be passed wherever a graph-building lambda is
 * expected, and it keeps the page and callbacks until then.
 */
package feature.login.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import tv.accedo.elevate.domain.model.cms.Page

class AuthNavigation(
    private val page: Page,
    private val onSignedIn: (String, String, String, Boolean) -> Unit,
    private val onProceed: (Boolean) -> Unit,
    private val onSkip: () -> Unit,
    private val onBackPressed: () -> Unit,
    private val onClose: () -> Unit
) : (NavGraphBuilder) -> Unit {

    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable("sign-in_destination") {
            LoginScreenContent(
                page,
                onSignedIn,
                onProceed,
                onSkip,
                onBackPressed,
                onClose
            )(it)
        }

        // The placeholder names must match OtpDestinations.otpArguments. The OTP screen receives
        // onSkip as its back callback.
        navGraphBuilder.composable(
            route = "otp-validation/{full_number}/{phone_number}/{country_code}?proceed_to_subscription={proceed_to_subscription}",
            arguments = OtpDestinations.otpArguments
        ) { backStackEntry ->
            OtpValidationScreen(onProceed, onSkip, backStackEntry)
        }
    }
}

/*
 * Reads the OTP route arguments, observes the view model's OTP state and wires analytics and
 * callback objects into the shared OTP screen. The subscription flag decides which tracking is
 * used and is also passed to the proceed and back handlers.
 */
package feature.login.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import analytics.AnalyticsScreenView
import app.login.otp.OtpValidationScreen
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

@Composable
fun OtpValidationScreen(
    onProceedResult: (Boolean) -> Unit,
    onBack: () -> Unit,
    backStackEntry: NavBackStackEntry
) {
    val viewModel: OtpValidationViewModel = hiltViewModel()
    val arguments = backStackEntry.arguments
    // If the bundle is null, the flag falls back to false and the strings to empty, so the screen
    // still renders without arguments.
    val proceedToSubscriptionAfterLogin = arguments?.getBoolean("proceed_to_subscription") ?: false
    val fullNumber = arguments?.getString("full_number", "") ?: ""
    val phoneNumber = arguments?.getString("phone_number", "") ?: ""
    val countryCode = arguments?.getString("country_code", "") ?: ""

    // The trackers get the State holder, not just its value, so they can read the latest state.
    val otpStateHolder = viewModel.otpState.collectAsStateWithLifecycle()
    val otpState by otpStateHolder
    LaunchedEffect(Unit) {
        otpScreenLoadedTracker(proceedToSubscriptionAfterLogin)
    }

    // A keyed effect runs on first composition and again each time its key changes, so this
    // tracker also runs once on entry.
    LaunchedEffect(otpState.isError) {
        invalidOtpTracker(proceedToSubscriptionAfterLogin, otpStateHolder)
    }

    LaunchedEffect(otpState.isLoggedIn) {
        otpVerifiedTracker(proceedToSubscriptionAfterLogin, otpStateHolder)
    }

    // Remembered so that the same handler instance survives recompositions until one of its keys
    // changes.
    val onProceed = remember(onProceedResult, proceedToSubscriptionAfterLogin) {
        BooleanArgBackAction(onProceedResult, proceedToSubscriptionAfterLogin)
    }

    val back = remember(proceedToSubscriptionAfterLogin, onBack) {
        BackToOtpHandler(
            proceedToSubscriptionAfterLogin,
            onBack
        )
    }

    OtpValidationScreen(
        viewModel,
        otpState,
        onProceed,
        back,
        OtpConfirmAction(
            proceedToSubscriptionAfterLogin,
            viewModel,
            fullNumber
        ),
        ResendOtpHandler(
            proceedToSubscriptionAfterLogin,
            viewModel,
            phoneNumber,
            countryCode
        ),
        phoneNumber,
        NotifyAndInvoke(
            onBack,
            viewModel
        )
    )

    AnalyticsScreenView("OTP Validation", "login")
}

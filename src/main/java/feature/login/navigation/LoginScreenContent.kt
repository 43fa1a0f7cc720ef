/*
 * Renders the login destination. It reads the proceed_to_subscription argument, tracks svod
 * registration once, and passes PhoneLoginScreen callbacks that carry that flag, which also picks
 * the back event.
 */
package feature.login.navigation

import analytics.AnalyticsScreenView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import login.ui.PhoneLoginScreen
import tv.accedo.elevate.domain.model.cms.Page

class LoginScreenContent(
    private val page: Page,
    private val onPhoneNumberSubmitted: (String, String, String, Boolean) -> Unit,
    private val onSubscriptionToggle: (Boolean) -> Unit,
    private val onBack: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val onRegister: () -> Unit,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // A missing bundle or key yields false, which is the non-svod path.
        val proceedToSubscription = entry.arguments?.getBoolean("proceed_to_subscription") ?: false
        // Keyed on Unit, so the registration event fires once per entry into composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            svodRegistrationTracker(proceedToSubscription)
        }
        PhoneLoginScreen(
            page = page,
            onPhoneNumberSubmitted = remember(onPhoneNumberSubmitted, proceedToSubscription) {
                PhoneNumberSubmitCallback(onPhoneNumberSubmitted, proceedToSubscription)
            },
            onSubscriptionToggle = remember(onSubscriptionToggle, proceedToSubscription) {
                BooleanArgAction(onSubscriptionToggle, proceedToSubscription)
            },
            onBack = remember(proceedToSubscription, onBack) {
                BackClickedHandler(proceedToSubscription, onBack)
            },
            onSecondaryAction = onSecondaryAction,
            onRegister = onRegister,
        )
        AnalyticsScreenView("Login", "login")
    }
}

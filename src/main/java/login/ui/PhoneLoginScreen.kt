package login.ui

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The phone-number step of sign-in as the sign-in graph opens it: [LoginScreen] with its view
 * model from the graph's entry (through the app's view-model factory).
 */
@Composable
fun PhoneLoginScreen(
    page: Page,
    onPhoneNumberSubmitted: (String, String, String) -> Unit,
    onSubscriptionToggle: () -> Unit,
    onBack: () -> Unit,
    onSecondaryAction: () -> Unit,
    onRegister: () -> Unit,
) {
    LoginScreen(page, hiltViewModel(), onPhoneNumberSubmitted, onSubscriptionToggle, onBack, onSecondaryAction, onRegister)
}

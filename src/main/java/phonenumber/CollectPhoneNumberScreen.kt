package phonenumber

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.login.phoneotp.PhoneValidationScreen
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Registers the phone-number collection screen, the start of the collectPhoneNumber graph: once
 * the number is validated the person goes on to subscribe; back leaves the graph.
 */
fun NavGraphBuilder.collectPhoneNumberScreen(
    page: Page,
    onBack: () -> Unit,
    onSignIn: () -> Unit,
    onSubscribe: () -> Unit,
) {
    composable("collect-phoneNumber-destination") {
        PhoneValidationScreen(page = page, onPhoneValidated = { _, _, _ -> onSubscribe() }, onDismiss = onBack)
    }
}

package signin

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import feature.login.navigation.AuthNavigation
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Registers the sign-in flow (phone number, then one-time code) on the sign-in graph. The number's
 * screen opens the code's screen through [navController]; an accepted code goes on to the
 * purchase when the flow was opened to subscribe, else to [onSignedIn].
 */
fun NavGraphBuilder.signInScreen(
    page: Page,
    onBack: () -> Unit,
    onSignedIn: () -> Unit,
    onPurchase: () -> Unit,
    openTerms: () -> Unit,
    openPrivacy: () -> Unit,
    navController: NavController? = null,
) {
    AuthNavigation(
        page,
        { fullNumber, phoneNumber, countryCode, proceed ->
            navController?.navigate(
                "otp-validation/${Uri.encode(fullNumber)}/${Uri.encode(phoneNumber)}/${Uri.encode(countryCode)}" +
                    "?proceed_to_subscription=$proceed"
            )
        },
        { proceed -> if (proceed) onPurchase() else onSignedIn() },
        onBack,
        openTerms,
        openPrivacy,
    )(this)
}

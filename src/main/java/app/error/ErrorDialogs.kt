/*
 * Builds full-screen error pages in Compose. showErrorDialog lays out a centred column with an
 * icon and an optional title, description and button on an AppSurface, then reports a screen view
 * to analytics. showStatusError maps an ApplicationStatus to the icon, title, description and
 * button label for that page. It then hands them to showErrorDialog with a click handler that
 * passes the status back to the caller, so one handler can retry, continue or log out depending on
 * the status.
 */
package app.error

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import analytics.AnalyticsScreenView
import app.theme.Dimensions
import app.theme.ThemeLocals
import app.theme.mutedColor
import app.ui.components.AppSurface
import app.ui.components.PrimaryButton
import app.utils.stringValue
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.app1001.android.R

/**
 * Standard implementation of an
 * error page; title, description and button are only shown when not empty
 * */
@Composable
fun showErrorDialog(
    icon : Int = R.drawable.generic_error,
    title : String? = null,
    description : String? = null,
    buttonLabel : String? = null,
    buttonAction : () -> Unit = { }
){

    AppSurface {

        // The Box fills the available space and centres the column, however little of it is shown.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier.padding(horizontal = 68.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier.size(96.dp)
                )
                // This gap under the icon is always present, even when the title and description
                // are both left out.
                Spacer(modifier = Modifier.size(30.dp))
                // isNullOrEmpty skips both null and empty strings, so a title that resolves to an
                // empty string leaves no Text and no bottom padding behind.
                if (!title.isNullOrEmpty()) {
                    Text(
                        title,
                        modifier = Modifier.padding(bottom = Dimensions.textSpacing),
                        fontSize = 20.sp,
                        color = ThemeLocals.PaletteLocal.current.colorOnBackgroundColor(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h6
                    )
                }
                if (!description.isNullOrEmpty()) {
                    // The description has no bottom padding of its own; the fixed spacer below
                    // separates it from the button.
                    Text(
                        description,
                        fontSize = 14.sp,
                        color = mutedColor(ThemeLocals.PaletteLocal.current.colorOnBackgroundColor()),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body2
                    )
                }


                // This spacer is drawn even when no button follows.
                Spacer(modifier = Modifier.size(40.dp))
                if (!buttonLabel.isNullOrEmpty()) {
                    PrimaryButton(
                        text = buttonLabel,
                        onClick = buttonAction
                    )
                }
            }
        }
    }

    // Runs on every composition of the page, whichever optional parts are shown.
    AnalyticsScreenView("Error Dialog","error")
}

/**
 * Standard implementation of an ApplicationStatus error page
 * */
@Composable
fun showStatusError(
    appStatus: ApplicationStatus = ApplicationStatus.ERROR,
    actionHandler: (ApplicationStatus) -> Unit = { },
    // Only used for the SIDELOADED continue button
    showContinue: Boolean = true
){
    // Each when below is used as a value without an else branch, so a new ApplicationStatus value
    // needs a branch in all four before this compiles.
    val icon = when(appStatus){
        ApplicationStatus.ACTIVE -> R.drawable.settings
        ApplicationStatus.GEOBLOCKED -> R.drawable.location_off
        ApplicationStatus.MAINTENANCE -> R.drawable.settings
        ApplicationStatus.NO_OP -> R.drawable.generic_error
        ApplicationStatus.ERROR -> R.drawable.generic_error
        ApplicationStatus.OFFLINE -> R.drawable.wifi_off
        ApplicationStatus.VPN_CONNECTED -> R.drawable.no_network
        ApplicationStatus.SIDELOADED -> R.drawable.generic_error
        ApplicationStatus.FIREBASE_TOKEN_ERROR -> R.drawable.generic_error
    }

    // A null title, as for ACTIVE and GEOBLOCKED, hides the title Text. ACTIVE gets null for its
    // title, description and button, so only its icon is shown.
    val title = when(appStatus){
        ApplicationStatus.ACTIVE -> null
        ApplicationStatus.GEOBLOCKED -> null
        ApplicationStatus.MAINTENANCE -> R.string.maintenceErrorTitle.stringValue()
        ApplicationStatus.NO_OP -> R.string.genericErrorTitle.stringValue()
        ApplicationStatus.ERROR -> R.string.genericErrorTitle.stringValue()
        ApplicationStatus.OFFLINE -> R.string.noInternetErrorTitle.stringValue()
        ApplicationStatus.VPN_CONNECTED -> R.string.vpnErrorMessageTitle.stringValue()
        ApplicationStatus.SIDELOADED -> R.string.appIsSideloadedTitle.stringValue()
        ApplicationStatus.FIREBASE_TOKEN_ERROR -> R.string.genericErrorTitle.stringValue()
    }

    val description = when(appStatus){
        ApplicationStatus.ACTIVE -> null
        ApplicationStatus.GEOBLOCKED -> R.string.geoblockErrorDescription.stringValue()
        ApplicationStatus.MAINTENANCE -> R.string.maintenceErrorDescription.stringValue()
        // NO_OP pairs the generic title with the maintenance description.
        ApplicationStatus.NO_OP -> R.string.maintenceErrorDescription.stringValue()
        ApplicationStatus.ERROR -> R.string.genericErrorDescription.stringValue()
        ApplicationStatus.OFFLINE -> R.string.noInternetErrorDescription.stringValue()
        ApplicationStatus.VPN_CONNECTED -> R.string.vpnErrorMessage.stringValue()
        ApplicationStatus.SIDELOADED -> R.string.appIsSideloadedDescription.stringValue()
        ApplicationStatus.FIREBASE_TOKEN_ERROR -> R.string.error_no_backend.stringValue()
    }

    val button = when(appStatus){
        ApplicationStatus.ACTIVE -> null
        ApplicationStatus.GEOBLOCKED -> null
        ApplicationStatus.MAINTENANCE -> R.string.tryAgain.stringValue()
        ApplicationStatus.NO_OP -> R.string.tryAgain.stringValue()
        ApplicationStatus.ERROR -> R.string.tryAgain.stringValue()
        ApplicationStatus.OFFLINE -> R.string.tryAgain.stringValue()
        ApplicationStatus.VPN_CONNECTED -> R.string.tryAgain.stringValue()
        // With showContinue false, SIDELOADED gets no label, so the page shows its text but no
        // button at all.
        ApplicationStatus.SIDELOADED ->
            if(showContinue) R.string.continueButton.stringValue() else null
        // The token error is the only status whose button says logout instead of try again; what
        // the button does is still left to actionHandler.
        ApplicationStatus.FIREBASE_TOKEN_ERROR -> R.string.logout.stringValue()
    }

    // remember keyed on actionHandler and appStatus keeps the same click lambda across
    // recompositions and rebuilds it only when either key changes, so the button always reports
    // the current status.
    showErrorDialog(icon,title,description,button, remember(actionHandler, appStatus) {
        { actionHandler(appStatus) }
    })
}

/*
 * Handles a SuperCell subscribe tap. An eligible user goes to the in-app subscribe flow. Any other
 * user is tracked and sent to the SuperCell link through an ACTION_VIEW intent. Both paths end by
 * resetting the SuperCell state in the view model. The auth and SuperCell states are read when the
 * action runs, not when it is built.
 */
package actions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import analytics.Tracker
import androidx.compose.runtime.State
import app.navigation.HomeNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.subscription.EligibilityStatus
import tv.accedo.elevate.domain.model.subscription.SuperCellSubscriptionState

class SuperCellSubscribeAction(
    val navigator: HomeNavigator,
    val authState: State<AuthState>,
    val viewModel: ElevateViewModel,
    val context: Context,
    val superCellState: State<SuperCellSubscriptionState>,
) : () -> Unit {
    override fun invoke() {
        // eligibilityStatus is compared as a string with the enum constant's name, so the match is
        // exact and case-sensitive. Null or any other text takes the else branch.
        if (superCellState.value.eligibilityStatus == EligibilityStatus.ELIGIBLE.name)
            navigator.navigateToSubscribe(
                authState = authState.value,
                hasPhoneNumber = viewModel.userPhoneNumber.isNotEmpty(),
                packageType = viewModel.packageType,
                deepLink = null,
            )
        else {
            // The event is recorded before the launch attempt, so it is sent even when no app
            // opens the link.
            Tracker.get().track("supercell_go_to_supercell_app")
            // startActivity throws if no activity handles the URL; the reset below still runs.
            try {
                // The link is parsed as a Uri without any check, and the intent goes to whatever
                // activity handles that URL.
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(superCellState.value.link),
                    ),
                )
            } catch (e: ActivityNotFoundException) {
                // No app on the device opens the link, so nothing opens.
            }
        }

        // Runs on both branches, after navigation or after the launch attempt.
        viewModel.resetSuperCellState()
    }
}

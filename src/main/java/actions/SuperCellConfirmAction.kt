package actions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.HomeNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.SuperCellSubscriptionState

/**
 * The internet provider's offer accepted: a premium-eligible user goes on to claim the package in
 * the subscription flow, any other opens the provider's page.
 */
fun onSuperCellConfirmed(
    appState: HomeNavigator,
    authState: AuthState,
    viewModel: ElevateViewModel,
    context: Context,
    state: SuperCellSubscriptionState,
) {
    viewModel.resetSuperCellState()
    if (state.isEligiblePremiumPopupShow) {
        appState.navigateToSubscribe(authState, viewModel.getUserPhoneNumber().isNotEmpty(), state.packageType ?: PackageType.Free, null)
    } else if (state.link.isNotEmpty()) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(state.link)))
        } catch (e: ActivityNotFoundException) {
            // No app on the device opens the link, so nothing opens.
        }
    }
}

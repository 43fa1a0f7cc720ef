/*
 * Checks whether the active subscription allows playing a media item and routes the user to the
 * player, to navigation or to an error. A loading flag stays set while the subscription request
 * runs.
 */
package app.viewmodel

import kotlinx.coroutines.flow.update
import timber.log.Timber
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.subscription.canPlay

class SubscriptionStatusCheck(
    val viewModel: ElevateViewModel,
    val media: Media
) {
    suspend fun run() {
        // The flag is raised before the request starts, so it covers the whole call.
        viewModel.isLoading.update { true }
        // fold runs the first lambda on success and the second on failure; both clear the loading
        // flag before acting.
        viewModel.getActiveSubscription().fold(
            {
                viewModel.isLoading.update { false }
                if (viewModel.getPackageType().canPlay(media.asset.premiumContentType)) {
                    viewModel.openPlayer(media)
                } else {
                    // When the package cannot play the asset's premium type, a free package sends
                    // a navigation event, and any other package sets showSubscriptionError.
                    if (viewModel.getPackageType().isFree()) {
                        viewModel.navigation.send(Unit)
                    } else {
                        viewModel.activationStateFlow.update { it.copy(showSubscriptionError = true) }
                    }
                }
            },
            {
                viewModel.isLoading.update { false }
                // A failed request also sends the navigation event, just as a free package that
                // cannot play does.
                viewModel.navigation.send(Unit)
                Timber.d("Error: ${it.message}", it)
            }
        )
    }
}

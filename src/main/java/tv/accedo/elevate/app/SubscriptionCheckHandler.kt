package tv.accedo.elevate.app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.viewmodel.SubscriptionStatusCheck
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * Plays free media at once and launches [SubscriptionStatusCheck] for all other media.
 */
class SubscriptionCheckHandler(private val viewModel: ElevateViewModel) : (Media) -> Unit {
    override fun invoke(media: Media) {
        // Free assets skip the subscription status check, which is cancelled when the ViewModel
        // is cleared.
        if (media.asset.premiumContentType is PremiumContentType.Free) {
            viewModel.openPlayer(media)
        } else {
            viewModel.viewModelScope.launch { SubscriptionStatusCheck(viewModel, media).run() }
        }
    }
}

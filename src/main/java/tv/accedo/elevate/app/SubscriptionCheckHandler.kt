package tv.accedo.elevate.app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.viewmodel.FreeContentCheck
import app.viewmodel.SubscriptionStatusCheck
import tv.accedo.elevate.domain.model.Media

/**
 * Launches [FreeContentCheck] for free media and [SubscriptionStatusCheck] for all other media.
 */
class SubscriptionCheckHandler(private val viewModel: ElevateViewModel) : (Media) -> Unit {
    override fun invoke(media: Media) {
        // Free assets skip the subscription status check; both checks are cancelled when the
        // ViewModel is cleared.
        if (media.getAsset().premiumContentType.isFree) {
            viewModel.viewModelScope.launch(block = FreeContentCheck(viewModel, media))
        } else {
            viewModel.viewModelScope.launch(block = SubscriptionStatusCheck(viewModel, media))
        }
    }
}

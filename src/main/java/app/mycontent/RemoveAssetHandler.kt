package app.mycontent

import analytics.Tracker
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import rh.t0_2
import tv.accedo.elevate.domain.model.Asset

class RemoveAssetHandler(private val viewModel: MyContentViewModel) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        // Removal runs asynchronously and is cancelled when the view model's scope ends.
        viewModel.viewModelScope.launch(t0_2.c) {
            viewModel.removeFromWatchlist(asset)
        }
        // Tracked immediately, without waiting for the removal, and whether or not it succeeds.
        Tracker.getInstance().track { event ->
            event.name = "favorites.remove-item"
            event.putProperty("contentId", asset.id)
            event.putProperty("title", asset.title)
        }
    }
}

/*
 * Removes an asset from the watchlist in the background and logs a favorites remove event.
 */
package app.mycontent

import analytics.Tracker
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import tv.accedo.elevate.domain.model.Asset

class RemoveAssetHandler(private val viewModel: MyContentViewModel) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        // Removal runs on the IO dispatcher in the view model's scope and is not awaited. The
        // tracking below therefore fires at once, before removal finishes and even if it fails.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.removeFromWatchlist(asset)
        }
        Tracker.getInstance().track {
            name = "favorites.remove-item"
            putProperty("contentId", asset.id)
            putProperty("title", asset.title)
        }
    }
}

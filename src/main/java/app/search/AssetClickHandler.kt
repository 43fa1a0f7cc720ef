/*
 * Handles an asset click by launching a fetch of the full asset in the view model's scope, so
 * invoke returns without waiting.
 */
package app.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.feature.search.SearchViewModel

class AssetClickHandler(private val viewModel: SearchViewModel) : Function1<Asset, Unit> {
    override fun invoke(asset: Asset) {
        viewModel.viewModelScope.launch { FullAssetFetcher(asset, viewModel).fetch() }
    }
}

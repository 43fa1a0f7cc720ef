/*
 * Wraps an asset click callback so that each click first logs a favorites click event and only
 * then passes the asset on.
 */
package app.mycontent

import analytics.Tracker
import tv.accedo.elevate.domain.model.Asset

class AssetClickHandler(private val onAssetClick: (Asset) -> Unit) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        Tracker.getInstance().track(FavoriteClickTracker(asset))
        onAssetClick(asset)
    }
}

/*
 * Click wrapper for the movies tab: it reports the click to analytics under the page title first,
 * then passes the asset to the wrapped callback.
 */
package app.mycontent

import app.analytics.AnalyticsTracker
import tv.accedo.elevate.domain.model.Asset

class SavedMovieClickHandler(
    private val mcpTitle: String,
    private val onAssetClick: (Asset) -> Unit
) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        AnalyticsTracker.trackAssetClick(mcpTitle, asset)
        onAssetClick(asset)
    }
}

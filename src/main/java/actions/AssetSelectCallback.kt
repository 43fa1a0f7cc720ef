/*
 * Adapts a selected asset into HomeNavigator.openAsset, passing the stored onMediaSelected
 * callback along with the asset.
 */
package actions

import app.navigation.HomeNavigator
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media

class AssetSelectCallback(
    private val navigator: HomeNavigator,
    private val onMediaSelected: (Media) -> Unit
) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        navigator.openAsset(onMediaSelected, asset)
    }
}

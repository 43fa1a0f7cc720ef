/*
 * Handles an asset click by passing the clicked asset and the onAssetSelected callback to the
 * navigator's openAsset, which receives the chosen Media.
 */
package actions

import app.navigation.HomeNavigator
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media

class AssetClickHandler(
    val navigator: HomeNavigator,
    val onAssetSelected: (Media) -> Unit,
) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        navigator.openAsset(onAssetSelected, asset)
    }
}

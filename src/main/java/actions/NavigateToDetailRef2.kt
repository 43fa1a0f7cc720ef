/*
 * An (Asset) -> Unit callback that hands the asset to navigator.navigateToDetail.
 */
package actions

import app.navigation.HomeNavigator
import tv.accedo.elevate.domain.model.Asset

class NavigateToDetailRef2(private val navigator: HomeNavigator) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }
}

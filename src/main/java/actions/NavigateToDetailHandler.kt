/*
 * Passes each asset it receives to navigator.navigateToDetail, as an (Asset) -> Unit callback.
 */
package actions

import app.navigation.HomeNavigator
import tv.accedo.elevate.domain.model.Asset

class NavigateToDetailHandler(
    private val navigator: HomeNavigator
) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }
}

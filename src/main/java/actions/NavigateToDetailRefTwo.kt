/*
 * Opens the detail screen for the given asset through the navigator.
 */
package actions

import app.navigation.HomeNavigator
import tv.accedo.elevate.domain.model.Asset

class NavigateToDetailRefTwo(val navigator: HomeNavigator) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }
}

package actions

import app.navigation.HomeNavigator
import tv.accedo.elevate.domain.model.Asset

class NavigateToDetailHandler(
    private val navigator: HomeNavigator
) : (Asset) -> Unit {
    /**
     * Opens the detail screen for the asset passed in.
     */
    override fun invoke(p1: Asset) {
        val asset: Asset = p1
        navigator.navigateToDetail(asset)
    }
}

package actions

import app.navigation.HomeNavigator
import tv.accedo.elevate.domain.model.Asset

/**
 * Opens the detail screen for the asset passed in.
 */
class NavigateToDetailRef2(private val navigator: HomeNavigator) : (Asset) -> Unit {
    override fun invoke(p1: Asset) {
        navigator.navigateToDetail(p1)
    }
}

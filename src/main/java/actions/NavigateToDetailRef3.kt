/*
 * Wraps the navigator's detail navigation as an (Asset) -> Unit function value.
 */
package actions

import app.navigation.HomeNavigator
import tv.accedo.elevate.domain.model.Asset

class NavigateToDetailRef3(private val navigator: HomeNavigator) : (Asset) -> Unit {

    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }
}

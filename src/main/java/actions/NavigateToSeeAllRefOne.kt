/*
 * Opens the "see all" screen for the given CMS container through the navigator.
 */
package actions

import app.navigation.HomeNavigator
import tv.accedo.elevate.domain.model.cms.Container

class NavigateToSeeAllRefOne(val navigator: HomeNavigator) : (Container) -> Unit {
    override fun invoke(container: Container) {
        navigator.navigateToSeeAll(container)
    }
}

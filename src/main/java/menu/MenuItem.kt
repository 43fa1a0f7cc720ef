package menu

import tv.accedo.elevate.domain.model.cms.Page

/**
 * An entry of the app's navigation menus: its title, the route it opens, the CMS page behind it
 * and the name of its icon drawable; an item marked visible for neither login state shows for both.
 */
data class MenuItem(
    val title: String,
    val page: Page,
    val route: String = "",
    val icon: String = "",
    val visibleWhenLoggedIn: Boolean = false,
    val visibleWhenLoggedOut: Boolean = false,
)

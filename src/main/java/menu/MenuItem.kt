package menu

import tv.accedo.elevate.domain.model.cms.Page

/**
 * An entry of the app's navigation menus: its title, the route it opens, the CMS page behind it
 * and the name of its icon drawable.
 */
data class MenuItem(
    val title: String,
    val page: Page,
    val route: String = "",
    val icon: String = "",
)

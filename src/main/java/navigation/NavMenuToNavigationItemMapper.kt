package navigation

import menu.MenuItem
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu

/**
 * Turns a CMS top-navigation entry into a menu item with the route its page template opens
 * (the routes AppNavGraph registers; an empty route for templates it does not place in the menu).
 */
class NavMenuToNavigationItemMapper {
    fun map(menu: TopNavigationMenu): MenuItem {
        val route = when (menu.page.template) {
            Page.Template.TILES -> "page/${menu.page.id}"
            Page.Template.MY_CONTENT -> "my-content"
            Page.Template.EPG -> "epg"
            Page.Template.PROFILE -> "profile"
            Page.Template.LANGUAGE_SELECTOR -> "language"
            Page.Template.TERMS_AND_COND -> "terms"
            Page.Template.HELP -> "help"
            Page.Template.SETTINGS -> "settings"
            Page.Template.DOWNLOADS -> "downloads"
            Page.Template.MORE -> "more"
            else -> ""
        }
        return MenuItem(menu.title, menu.page, route)
    }
}

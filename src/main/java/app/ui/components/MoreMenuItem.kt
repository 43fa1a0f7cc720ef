package app.ui.components

import menu.MenuItem
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The bottom bar's "More" entry, added when the menu has more items than the bar shows.
 */
val MoreMenuItem = MenuItem(title = "More", page = Page.EMPTY, route = "more")

package navigation

import tv.accedo.elevate.domain.model.cms.Page

/**
 * A CMS sub-route (movie, show, program, category, view-all, player) with the navigation path the
 * app registers for it and the page that renders it.
 */
data class SubNavigationRoute(
    val title: String,
    val path: String,
    val page: Page,
)

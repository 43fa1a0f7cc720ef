package tv.accedo.elevate.domain.model.cms

/**
 * A CMS route (such as "movie" or "show") and the page that renders it.
 */
data class SubNavigationRoute(
    val title: String,
    val route: String,
    val page: Page,
)

package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * A CMS route (such as "movie" or "show") and the page that renders it.
 */
@Serializable
data class SubNavigationRoute(
    val title: String,
    val route: String,
    val page: Page,
)

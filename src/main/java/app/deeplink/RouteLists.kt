package app.deeplink

import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink

/**
 * Builds the deep links of a route pattern: its app-scheme link, its web link, then any others.
 */
object RouteLists {
    fun create(route: String, others: List<NavDeepLink>): List<NavDeepLink> =
        listOf(navDeepLink(AppDeepLink(route)), navDeepLink(WebDeepLink(route))) + others
}

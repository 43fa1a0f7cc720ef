package app.category

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.deeplink.AppRoute

object ViewAllRoute : AppRoute {

    /**
     * Every argument is a path segment, so no filled-in value may contain "/".
     */
    val routePattern: String = "view-all/{categoryTitle}/{categoryQuery}/{viewAllType}/{containerTemplate}/{liveContent}"

    /** The pattern under the name the navigation graph reads. */
    val route: String get() = routePattern

    /**
     * These defaults apply when the navigation runtime finds no value for an argument.
     */
    val arguments: List<NamedNavArgument> = listOf(
        navArgument("categoryTitle") { type = NavType.StringType; defaultValue = ""; nullable = true },
        navArgument("categoryQuery") { type = NavType.StringType; defaultValue = "" },
        navArgument("viewAllType") { type = NavType.StringType; defaultValue = "CATEGORY"; nullable = false },
        navArgument("containerTemplate") { type = NavType.StringType; defaultValue = "PORTRAIT"; nullable = false },
        navArgument("liveContent") { type = NavType.BoolType; defaultValue = false; nullable = false }
    )

    /**
     * Example: ("Kids/Family", "q", "CATEGORY", "WIDE", true) gives
     * "view-all/Kids_Family/q/CATEGORY/WIDE/true". The query is inserted as given, so callers pass
     * it already encoded.
     */
    fun buildRoute(
        categoryTitle: String,
        query: String,
        viewAllType: String,
        containerTemplate: String,
        isLiveContent: Boolean
    ): String {
        // Slashes in the title are stored as underscores so they don't split the route
        return routePattern
            .replace("{categoryTitle}", categoryTitle.replace("/", "_"))
            .replace("{categoryQuery}", query)
            .replace("{viewAllType}", viewAllType)
            .replace("{containerTemplate}", containerTemplate)
            .replace("{liveContent}", isLiveContent.toString())
    }
}

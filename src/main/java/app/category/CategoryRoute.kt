/*
 * Declares the category screen's deep-link pattern and three string arguments, which
 * CategoryScreenContent reads back under the same names.
 */
package app.category

import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.deeplink.AppRoute
import app.deeplink.RouteLists

object CategoryRoute : AppRoute {
    val deepLinks = RouteLists.create("category/{categoryId}?type={categoryType}&title={categoryTitle}", emptyList())

    /**
     * Every argument defaults to an empty string, so a missing value reads as empty rather than
     * null.
     */
    val arguments = listOf(
        navArgument("categoryId") { type = NavType.StringType; defaultValue = "" },
        navArgument("categoryType") { type = NavType.StringType; defaultValue = "" },
        navArgument("categoryTitle") { type = NavType.StringType; defaultValue = "" }
    )
}

package show

import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.deeplink.AppRoute
import app.deeplink.RouteLists

/** The show route's arguments and deep links; every argument but the show's id may be left out. */
object ShowRoute : AppRoute {
    private const val route =
        "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}"

    val arguments = listOf(
        navArgument("assetId") { type = NavType.StringType },
        navArgument("seasonId") { type = NavType.StringType; defaultValue = "" },
        navArgument("episodeId") { type = NavType.StringType; defaultValue = "" },
        navArgument("autoPlay") { type = NavType.BoolType; defaultValue = false },
        navArgument("comingSoon") { type = NavType.BoolType; defaultValue = false },
    )

    val deepLinks = RouteLists.create(route, emptyList())
}

/*
 * Registers a nested graph under the route profile with two destinations: the profile screen as
 * the start and a language selection screen. Each destination gets its own back callback, so
 * leaving the language screen through onLanguageBack can behave differently from leaving the
 * profile through onBack.
 */
package navigation.screens

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import tv.accedo.elevate.domain.model.cms.Page

fun NavGraphBuilder.registerProfileDestinations(
    page: Page,
    onLanguageBack: () -> Unit,
    onBack: () -> Unit,
    onNewLanguageSet: (String) -> Unit,
    onSignOut: () -> Unit
) {
    navigation(
        startDestination = "profile_destination",
        route = "profile",
        deepLinks = profileDeepLinks,
    ) {
        composable(
            route = "profile_destination",
            content = { ProfileContent(page, onBack, onSignOut)(it) }
        )
        // Reached only by navigating to this full route, because the graph starts at
        // profile_destination.
        composable(
            route = "profile/languageSelection",
            content = { MovieDetailsRoute(onLanguageBack, onNewLanguageSet)(it) }
        )
    }
}

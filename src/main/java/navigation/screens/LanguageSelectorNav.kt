/*
 * Registers a nested graph under the route language whose start destination shows the language
 * dialog, so navigating to language or one of its deep links opens that dialog.
 */
package navigation.screens

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation

fun NavGraphBuilder.registerLanguageSelector(
    onBack: () -> Unit,
    onNewLanguageSet: (String) -> Unit
) {
    navigation(
        startDestination = "language_selector",
        route = "language",
        deepLinks = languageSelectorDeepLinks,
    ) {
        composable(
            route = "language_selector",
            content = { MovieDetailsContent(onBack, onNewLanguageSet)(it) }
        )
    }
}

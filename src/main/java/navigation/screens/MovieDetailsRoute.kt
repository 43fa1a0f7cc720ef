/*
 * Returns destination content with the same body as MovieDetailsContent: the language dialog, with
 * onBack on dismiss and onAction on a new language, plus a Movie Details screen view event.
 */
package navigation.screens

import analytics.AnalyticsScreenView
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.profile.locale.LanguageDialog

fun MovieDetailsRoute(
    onBack: () -> Unit,
    onAction: (String) -> Unit
): @Composable (NavBackStackEntry) -> Unit = {
    LanguageDialog(onDismiss = onBack, onNewLanguageSet = onAction)
    AnalyticsScreenView(screenName = "Movie Details", screenClass = "page")
}

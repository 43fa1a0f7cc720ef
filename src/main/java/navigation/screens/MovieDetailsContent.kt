/*
 * Returns destination content that shows the language dialog, wiring dismissal to onBack and a
 * chosen language to onAction, and reports a Movie Details screen view.
 */
package navigation.screens

import analytics.AnalyticsScreenView
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.profile.locale.LanguageDialog

fun MovieDetailsContent(
    onBack: () -> Unit,
    onAction: (String) -> Unit
): @Composable (NavBackStackEntry) -> Unit = {
    LanguageDialog(onDismiss = onBack, onNewLanguageSet = onAction)
    AnalyticsScreenView(screenName = "Movie Details", screenClass = "page")
}

/*
 * Returns destination content that draws the profile screen for the given page with its back and
 * sign-out callbacks, and reports a Profile screen view with class profile.
 */
package navigation.screens

import analytics.AnalyticsScreenView
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.profile.locale.ProfileScreen
import tv.accedo.elevate.domain.model.cms.Page

fun ProfileContent(
    page: Page,
    onBack: () -> Unit,
    onSignOut: () -> Unit
): @Composable (NavBackStackEntry) -> Unit = {
    ProfileScreen(page = page, onBack = onBack, onSignOut = onSignOut)
    AnalyticsScreenView(screenName = "Profile", screenClass = "profile")
}

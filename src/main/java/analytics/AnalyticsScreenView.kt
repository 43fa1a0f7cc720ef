package analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Tracks a screen view once when the screen enters the composition.
 */
@Composable
fun AnalyticsScreenView(screenName: String, screenClass: String) {
    LaunchedEffect(screenName, screenClass) {
        Tracker.getInstance().trackScreen(ScreenViewTrackLambda(screenName, screenClass))
    }
}

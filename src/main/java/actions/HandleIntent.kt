package actions

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.navigation.HomeNavigator

/**
 * Hands a deep link that opened the app, or came in while it runs, to the main graph, which opens
 * the destination whose deep link matches it.
 */
@Composable
fun HandleIntent(intent: Intent?, appState: HomeNavigator) {
    LaunchedEffect(intent) {
        if (intent?.data != null) appState.navController.handleDeepLink(intent)
    }
}

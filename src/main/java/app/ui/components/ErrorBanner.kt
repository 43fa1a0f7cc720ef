/*
 * Shows an error title centered in all available space, in the theme's on-accent color, optionally
 * followed by a retry text button that calls onRetry, which defaults to a no-op.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeLocals
import tv.app1001.android.R

/**
 * Displays an error message with an optional retry button.
 */
@Composable
fun ErrorBanner(
    title: String = stringResource(id = R.string.error_no_backend),
    retryText: String? = stringResource(id = R.string.retry),
    onRetry: () -> Unit = ErrorBannerDefaultRetry,
) {
    // The Box fills the parent so the Column is centered within the whole area.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                title, color = ThemeLocals.current.colorOnAccentColor(), fontSize = 15.sp
            )
            // Null and empty retryText both hide the button and its 20 dp spacer; since the
            // default comes from a resource, callers must pass one of them explicitly to hide it.
            if (!retryText.isNullOrEmpty()) {
                Spacer(Modifier.height(20.dp))
                TextButton(onClick = onRetry) { Text(retryText) }
            }
        }
    }
}

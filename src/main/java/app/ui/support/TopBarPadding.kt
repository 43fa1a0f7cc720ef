package app.ui.support

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier

/**
 * Keeps a top bar below the status bar.
 */
fun Modifier.topBarPadding(): Modifier = statusBarsPadding()

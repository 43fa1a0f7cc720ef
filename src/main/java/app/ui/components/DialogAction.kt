/*
 * Shows a close icon in the on-background colour and calls onDismiss when tapped. It keeps no
 * state, so the caller decides what dismissing does.
 */
package app.ui.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import app.theme.PaletteLocal

/**
 * The close button of a full-screen dialog's top bar.
 */
@Composable
fun DialogAction(onDismiss: () -> Unit) {
    IconButton(onClick = onDismiss) {
        Icon(Icons.Filled.Close, contentDescription = "close", tint = PaletteLocal.current.colorOnBackgroundColor())
    }
}

package app.ui.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import app.theme.PaletteLocal

/**
 * The top bar's button that leaves a filtered list and shows the whole list again.
 */
@Composable
fun ClearFilterButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "clear filter",
            tint = PaletteLocal.current.colorOnBackgroundColor(),
        )
    }
}

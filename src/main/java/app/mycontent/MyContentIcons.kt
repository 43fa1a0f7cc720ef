/*
 * Holds reusable composable lambdas for the content screen. There are two white 28dp Material
 * icons, close and edit, whose modifiers consume focus events, and two lambdas that draw nothing.
 * Each is a stored value rather than a function, so a caller can pass it straight into a parameter
 * that takes a composable.
 */
package app.mycontent

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.consumeFocusEvents

internal object MyContentIcons {
    /**
     * The contentDescription is null, so accessibility services get no label for this icon.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            modifier = Modifier
                .size(28.dp)
                .consumeFocusEvents(),
            tint = Color.White,
        )
    }

    val editIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Edit,
            contentDescription = null,
            modifier = Modifier
                .size(28.dp)
                .consumeFocusEvents(),
            tint = Color.White,
        )
    }

    /**
     * This draws nothing, for a parameter that needs composable content when nothing should
     * render.
     */
    val emptyContent: @Composable () -> Unit = {
    }

    val emptySlot: @Composable () -> Unit = {
    }
}

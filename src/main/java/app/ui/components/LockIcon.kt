package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.PaletteLocal

/**
 * The padlock shown on content that the user's subscription does not cover: a lock on a circle of
 * the background colour.
 */
@Composable
fun LockIcon(
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    iconPadding: Dp = 4.dp,
) {
    val palette = PaletteLocal.current
    Icon(
        imageVector = Icons.Filled.Lock,
        contentDescription = "locked",
        modifier = modifier
            .size(size)
            .background(palette.backgroundColor().copy(alpha = 0.7f), CircleShape)
            .padding(iconPadding),
        tint = palette.colorOnBackgroundColor(),
    )
}

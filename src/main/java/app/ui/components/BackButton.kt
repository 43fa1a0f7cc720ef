package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.PaletteLocal

/**
 * The back arrow of a top bar (mirrored in right-to-left layouts). Unless isTransparent, it sits
 * on a half-transparent circle of the background colour so that it stays visible over artwork.
 */
@Composable
fun BackButton(
    onClick: () -> Unit,
    isTransparent: Boolean = true,
) {
    val palette = PaletteLocal.current
    IconButton(onClick = onClick) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "back",
            modifier = Modifier.background(if (isTransparent) Color.Transparent else palette.backgroundColor().copy(alpha = 0.5f), CircleShape),
            tint = palette.colorOnBackgroundColor(),
        )
    }
}

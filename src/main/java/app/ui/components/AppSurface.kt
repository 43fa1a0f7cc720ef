package app.ui.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.PaletteLocal

/**
 * A full-screen page surface in the palette's background colour, with text in the colour on
 * background.
 */
@Composable
fun AppSurface(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val palette = PaletteLocal.current
    Surface(
        modifier = modifier.fillMaxSize(),
        color = palette.backgroundColor(),
        contentColor = palette.colorOnBackgroundColor(),
        content = content,
    )
}

package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * The palette of the current theme, read as `themeColors()`.
 */
@Composable
@ReadOnlyComposable
fun themeColors(): ColorPaletteState = PaletteLocal.current

/**
 * The colour variants under the names that screens call them by.
 */
object ThemeColors {
    fun dim(color: Color): Color = dimmed(color)
}

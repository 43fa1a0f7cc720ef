package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Gives the content another palette (for example the theme's palette with a page's colours
 * applied through withOverrides) while keeping the rest of the theme.
 */
@Composable
fun PaletteTheme(
    palette: ColorPaletteState,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(PaletteLocal provides palette, content = content)
}

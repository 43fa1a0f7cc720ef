package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf

/**
 * This file contains the `CompositionLocal` which carry the theme values down the composition tree.
 */

/**
 * Composition Local containing the currently-defined [ColorPaletteState].
 */
val PaletteLocal = compositionLocalOf<ColorPaletteState> { error("No ElevateColorPalette provided") }

/** The same palette local under the names other screens read it by. */
val LocalPalette = PaletteLocal
val LocalColorPalette = PaletteLocal

/**
 * Composition Local containing the currently-defined locale code string
 */
val LocaleCodeLocal = compositionLocalOf<String> { error("ElevateLocal LocaleCode not present") }

/**
 * The theme's composition locals under one name.
 */
object ThemeLocals {
    val PaletteLocal = app.theme.PaletteLocal

    /** The palette of the current theme. */
    val current: ColorPaletteState
        @Composable @ReadOnlyComposable get() = PaletteLocal.current

    /** The palette of the current theme, read by its colour-set names. */
    val colors: ColorPaletteState
        @Composable @ReadOnlyComposable get() = PaletteLocal.current
}

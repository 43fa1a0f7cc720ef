package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The typography that TypographyState starts from. */
val DefaultTypography = androidx.compose.material.Typography()

/**
 * Provides a palette and typography to the content, and hands the palette's colours on to the
 * Material theme so that Material components draw in the same colours.
 */
@Composable
fun AppTheme(
    palette: ColorPaletteState = ColorPaletteState(),
    typographyState: TypographyState = TypographyState(),
    content: @Composable () -> Unit,
) {
    val colorScheme = darkColorScheme(
        primary = palette.accentColor(),
        onPrimary = palette.colorOnAccentColor(),
        background = palette.backgroundColor(),
        onBackground = palette.colorOnBackgroundColor(),
        surface = palette.alternativeBackgroundColor(),
        onSurface = palette.colorOnBackgroundColor(),
        error = palette.errorColor(),
    )
    val type = typographyState.typography
    val typography = androidx.compose.material3.Typography(
        displayMedium = type.h2,
        displaySmall = type.h3,
        titleLarge = type.h6,
        titleMedium = type.subtitle1,
        bodyLarge = type.body1,
        bodyMedium = type.body2,
        labelLarge = type.button,
        bodySmall = type.caption,
    )
    MaterialTheme(colorScheme = colorScheme, typography = typography) {
        PaletteTheme(palette, content)
    }
}

/** The current theme's values, read as `AppTheme.colors`. */
object AppTheme {
    val colors: ColorPaletteState
        @Composable @ReadOnlyComposable get() = PaletteLocal.current
}

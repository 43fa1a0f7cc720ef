/*
 * Holds the theme's colours as android.graphics.Color values for platform code; only
 * colorOnBackground and accent are exposed as properties.
 */
package app.theme

import android.graphics.Color
import androidx.compose.ui.graphics.toArgb

class AndroidColorPalette(
    val colorOnBackground: Color,
    background: Color,
    colorOnAccent: Color,
    alternativeBackground: Color,
    overlay: Color,
    val accent: Color,
    error: Color,
    errorVariant: Color,
    dialogBackground: Color,
    dialogBackgroundVariant: Color,
) {
    /**
     * Each default theme colour goes from Compose Color to a packed ARGB Int to Color.valueOf, in
     * the primary constructor's parameter order.
     */
    constructor() : this(
        Color.valueOf(ColorOnBackground.toArgb()),
        Color.valueOf(Background.toArgb()),
        Color.valueOf(ColorOnAccent.toArgb()),
        Color.valueOf(AlternativeBackground.toArgb()),
        Color.valueOf(Overlay.toArgb()),
        Color.valueOf(Accent.toArgb()),
        Color.valueOf(Error.toArgb()),
        Color.valueOf(ErrorVariant.toArgb()),
        Color.valueOf(DialogBackground.toArgb()),
        Color.valueOf(DialogBackgroundVariant.toArgb()),
    )
}

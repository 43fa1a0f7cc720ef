package theme

import androidx.compose.material.Typography
import app.theme.DefaultTypography
import app.theme.TypographyState

/**
 * The typography the player's Compose views share, and the two it switches between by locale.
 * No Arabic font is bundled, so the Arabic typography is the default one.
 */
object PlayerTypography {
    val defaultTypography: Typography = DefaultTypography
    val arabicTypography: Typography = DefaultTypography
    val typographyState = TypographyState(defaultTypography)
}

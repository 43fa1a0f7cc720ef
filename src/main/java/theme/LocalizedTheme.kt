package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.theme.AppTheme
import localization.LocalLocalization
import localization.Localization

/**
 * Gives the content the app's theme, lays it out in the localization's direction and gives it the
 * localization's strings (read through localizedString).
 */
@Composable
fun LocalizedTheme(
    localeCode: Localization,
    content: @Composable () -> Unit,
) {
    val direction = if (localeCode.layoutDirection == localization.LayoutDirection.Rtl) LayoutDirection.Rtl else LayoutDirection.Ltr
    // The player's controls are composed in their own activity, outside the app's theme; its
    // buttons (skip intro) read the palette.
    AppTheme {
        CompositionLocalProvider(
            LocalLocalization provides localeCode,
            LocalLayoutDirection provides direction,
            content = content,
        )
    }
}

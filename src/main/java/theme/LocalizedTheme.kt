package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import localization.LocalLocalization
import localization.Localization

/**
 * Lays the content out in the localization's direction and gives it the localization's strings
 * (read through localizedString).
 */
@Composable
fun LocalizedTheme(
    localeCode: Localization,
    content: @Composable () -> Unit,
) {
    val direction = if (localeCode.layoutDirection == localization.LayoutDirection.Rtl) LayoutDirection.Rtl else LayoutDirection.Ltr
    CompositionLocalProvider(
        LocalLocalization provides localeCode,
        LocalLayoutDirection provides direction,
        content = content,
    )
}

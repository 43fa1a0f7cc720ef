package localization

import androidx.compose.runtime.compositionLocalOf

/**
 * The localization that LocalizedTheme provides to its content; outside one it is the empty default.
 */
val LocalLocalization = compositionLocalOf { Localization.Default }

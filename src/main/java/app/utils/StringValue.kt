package app.utils

import androidx.compose.runtime.Composable
import localization.localizedString

/**
 * The text of this string resource id in the current localization, as in
 * `R.string.tryAgain.stringValue()`.
 */
@Composable
fun Int.stringValue(): String = localizedString(this)

package localization

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

/**
 * The text of a string resource in the current localization: the configuration's string under the
 * resource's name when it has one, else the app's own resource.
 */
@Composable
fun localizedString(@StringRes id: Int): String {
    val key = LocalContext.current.resources.getResourceEntryName(id)
    return LocalLocalization.current.strings[key] ?: stringResource(id)
}

package app.ui.support

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import localization.LocalLocalization
import localization.localizedString

/**
 * Texts in the current localization: a string resource, as `StringResources.get(R.string.search)`,
 * or a configuration text by its key, which stands for itself when the localization lacks it.
 */
object StringResources {
    @Composable
    fun get(@StringRes id: Int): String = localizedString(id)

    @Composable
    fun get(key: String): String = LocalLocalization.current.strings[key] ?: key
}

package app.ui.support

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable

/**
 * A string resource in the current localization (the same text as StringResources.get).
 */
@Composable
fun stringResource(@StringRes id: Int): String = StringResources.get(id)

package app.ui.components

import androidx.compose.runtime.Composable

/**
 * An icon given as the composable that draws it (the icons of app.mycontent.MyContentIcons).
 */
@Composable
fun Icon(iconId: @Composable () -> Unit) = iconId()

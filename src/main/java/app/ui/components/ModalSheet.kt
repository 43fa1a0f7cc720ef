/*
 * Builds a sheet's header on top of AppTopBar, replacing the bar's default content with its own.
 * The title takes the free width and ends in an ellipsis, and the actions follow it at the end.
 */
package app.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.PaletteLocal

/**
 * The bar over a sheet of the page: its navigation icon, its title, then its actions at the end.
 */
@Composable
fun ModalSheet(
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    title: String,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // title is passed on as well, but because a content lambda is given, AppTopBar's default title
    // text is not drawn.
    AppTopBar(modifier = modifier, title = title, navigationIcon = navigationIcon) {
        // weight(1f) makes the title fill the space between icon and actions, which pushes the
        // actions to the far end.
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 8.dp).weight(1f),
            color = PaletteLocal.current.colorOnBackgroundColor(),
            fontSize = 18.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The Row supplies the RowScope that actions needs and keeps the actions together as one
        // block.
        Row { actions() }
    }
}

/*
 * Builds a page's top bar from AppTopBar with no navigation icon. The title fills the free width,
 * ending in an ellipsis, and the actions follow it at the end.
 */
package app.ui.components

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
 * A page's top bar: its title, then the page's actions at the end.
 */
@Composable
fun TopBar(
    title: String,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // Passing a content lambda replaces AppTopBar's default title text, so the title here uses
    // 16dp padding instead.
    AppTopBar(title = title) {
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp).weight(1f),
            color = PaletteLocal.current.colorOnBackgroundColor(),
            fontSize = 18.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The actions are called straight in the bar's RowScope, so each one becomes a separate
        // child of that row.
        actions()
    }
}

/*
 * Lays out a top bar as a full-width 56dp row, centred vertically: the navigation icon slot first,
 * then a content slot. By default the content shows the title as one ellipsised 18sp line. A
 * caller that passes its own content replaces that default entirely, so title is drawn only
 * through the default lambda.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.PaletteLocal

/**
 * A 56dp top bar: the navigation icon, then the title (or the caller's own content, such as a
 * search field).
 */
@Composable
fun AppTopBar(
    modifier: Modifier = Modifier,
    title: String = "",
    navigationIcon: @Composable () -> Unit = {},
    backgroundColor: Color = PaletteLocal.current.backgroundColor(),
    content: @Composable RowScope.() -> Unit = {
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 8.dp),
            color = PaletteLocal.current.colorOnBackgroundColor(),
            fontSize = 18.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    },
) {
    // The background is drawn inside the sized box, so the colour covers the bar's whole 56dp
    // height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(backgroundColor),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is placed before the content, so it sits at the start. With the default empty
        // icon, the title starts at the bar's edge plus its 8dp padding.
        navigationIcon()
        content()
    }
}

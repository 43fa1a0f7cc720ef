/*
 * Renders one 52 dp tall clickable row of a lazy list for items[index]. The row holds a tinted 35
 * dp icon, or an empty slot of the same size, then a 7 dp gap and the title at 18 sp. A click goes
 * through ItemClickAction, which hands this row's item to onItemClick.
 */
package app.more

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.PaletteLocal
import icons.rememberIconPainter as iconPainter
import menu.MenuItem

@Composable
fun LazyItemScope.SubscriptionListItem(
    items: List<MenuItem>,
    onItemClick: (MenuItem) -> Unit,
    index: Int,
) {
    // An index outside items throws here before anything is drawn.
    val item = items[index]

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = ItemClickAction(onItemClick, item))
            .height(52.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without a painter an empty slot of the icon's size keeps the text aligned.
        iconPainter(item.icon)?.let { painter ->
            val tintColor = PaletteLocal.current.colorOnBackgroundColor()
            // Tint keeps the icon's shape and alpha but replaces its colors with the palette's
            // on-background color.
            val tintColorFilter = ColorFilter.tint(tintColor)
            Image(
                painter = painter,
                contentDescription = item.title,
                modifier = Modifier
                    .size(35.dp)
                    .padding(4.dp),
                contentScale = ContentScale.Fit,
                colorFilter = tintColorFilter,
            )
        } ?: Spacer(modifier = Modifier.size(35.dp))
        Spacer(modifier = Modifier.width(7.dp))
        Text(
            text = item.title,
            fontSize = 18.sp,
            color = PaletteLocal.current.backgroundColor(),
        )
    }
}

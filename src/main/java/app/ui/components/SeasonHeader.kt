/*
 * Draws a full-width label reading "Season <number>", for example "Season 2", on the background
 * colour in 16sp text.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.PaletteLocal

/**
 * The header above a season's episodes in a list.
 */
@Composable
fun SeasonHeader(season: Int) {
    val palette = PaletteLocal.current
    // The background is applied before the padding, so the fill covers the padded area across the
    // whole width.
    Text(
        text = "Season $season",
        modifier = Modifier.fillMaxWidth().background(palette.backgroundColor()).padding(horizontal = 16.dp, vertical = 8.dp),
        color = palette.colorOnBackgroundColor(),
        fontSize = 16.sp,
    )
}

/*
 * Lays out one text button per season in a row that scrolls horizontally. It holds no selection
 * itself: a tap only calls onSeasonSelected, and the highlight follows whichever selectedSeason
 * the caller passes back.
 */
package app.contentdetail.show

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.PaletteLocal
import tv.accedo.elevate.domain.model.Season

/** The show's seasons side by side; the listed one in the accent colour, a tap lists another. */
@Composable
fun SeasonSelector(selectedSeason: Season, seasons: List<Season>, onSeasonSelected: (Season) -> Unit) {
    // Horizontal scrolling lets a long season list overflow the screen width instead of squeezing
    // the buttons.
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState())) {
        seasons.forEach { season ->
            TextButton(onClick = { onSeasonSelected(season) }) {
                // The highlight is decided by id, so a copy of the season with its episodes filled
                // in still matches the listed season.
                Text(
                    text = season.title,
                    color = if (season.id == selectedSeason.id) PaletteLocal.current.accentColor() else Color.Gray
                )
            }
        }
    }
}

/*
 * Draws a switch-like pill: a 54 dp wide bordered track holding a round 20 dp thumb. The thumb
 * sits at the top end when darkTheme is true and at the top start otherwise. The palette's
 * background and alternative background colors swap between track and thumb across the two modes.
 */
package app.more

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.PaletteLocal

@Composable
fun SettingsBackdrop(
    darkTheme: Boolean,
) {
    // Dark mode paints the track with backgroundColor and the thumb with
    // alternativeBackgroundColor; light mode reverses them.
    val backgroundColor = if (darkTheme) {
        PaletteLocal.current.backgroundColor
    } else {
        PaletteLocal.current.alternativeBackgroundColor
    }

    // No height is set here, so the track's height comes from the thumb: 20 dp plus 4 dp padding
    // on each side gives 28 dp.
    Box(
        modifier = Modifier
            .background(backgroundColor)
            .width(54.dp)
            .border(1.dp, PaletteLocal.current.backgroundColor, RoundedCornerShape(16)),
        contentAlignment = if (darkTheme) Alignment.TopEnd else Alignment.TopStart,
    ) {
        val thumbColor = if (darkTheme) {
            PaletteLocal.current.alternativeBackgroundColor
        } else {
            PaletteLocal.current.backgroundColor
        }
        // Padding comes before background, so the 4 dp inset stays unpainted around the circle; 50
        // percent corners make the 20 dp square fully round.
        Box(Modifier.padding(4.dp).background(thumbColor, RoundedCornerShape(50)).width(20.dp).height(20.dp))
    }
}

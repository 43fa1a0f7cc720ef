package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * The shapes of the theme's cards and tiles.
 */
object ThemeShapes {
    val medium = RoundedCornerShape(8.dp)
    val Card = medium
}

package theme

import androidx.compose.material.ContentAlpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import app.theme.ExtraColor
import app.theme.Primary
import app.theme.mutedColor

// Colours of the settings and player screens, made from the palette's colours.

/** An element that is not selected or not active yet: the palette's grey. */
val ColorInactive = ExtraColor

/** An active element: the palette's primary colour. */
val ColorPrimary = Primary

/** A screen title: the colour at full emphasis. */
fun titleColor(color: Color): Color = color.copy(alpha = ContentAlpha.high)

/** An entry that is not selected, such as an unselected track. */
fun inactiveColor(color: Color): Color = mutedColor(color)

/** A darker shade of the colour (mixed with 30% black), for the middle of a gradient. */
fun shade(color: Color): Color = lerp(color, Color.Black, 0.3f)

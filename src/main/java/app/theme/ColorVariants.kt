package app.theme

import androidx.compose.material.ContentAlpha
import androidx.compose.ui.graphics.Color

// Lighter variants of a theme colour, made by lowering its alpha, so that they follow the palette.

/** Medium emphasis, for secondary text such as descriptions. */
fun mutedColor(color: Color): Color = color.copy(alpha = ContentAlpha.medium)

/** Dimmed, for disabled controls and overlays. */
fun dimmed(color: Color): Color = color.copy(alpha = ContentAlpha.disabled)

/** The track behind a progress bar: Material's indicator background opacity. */
fun trackBackgroundColor(color: Color): Color = color.copy(alpha = 0.24f)

/** The same track colour under the name the episode list uses. */
fun progressBackgroundColor(color: Color): Color = trackBackgroundColor(color)

/** A faint tint behind an input field, as Material's filled text field has. */
fun fieldBackground(color: Color): Color = color.copy(alpha = 0.12f)

/** The faint tint behind a field in error, made from the error colour. */
fun errorBackground(color: Color): Color = fieldBackground(color)

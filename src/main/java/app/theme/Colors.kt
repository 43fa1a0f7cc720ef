package app.theme

import androidx.compose.ui.graphics.Color

// The default palette: a dark theme whose texts stay readable on every background colour below.

val ColorOnBackground = Color(0xFFFFFFFF)
val Background = Color(0xFF0E0F24)
val ColorOnAccent = Color(0xFFFFFFFF)
val AlternativeBackground = Color(0xFF15162D)
val Overlay = Color(0x99000000)
val Accent = Color(0xFF1E88E5)
val Primary = Color(0xFF7C4DFF)
val Error = Color(0xFFE53935)
val DialogBackground = Color(0xFF1F2040)
val DialogBackgroundVariant = Color(0xFF2A2B52)
val ErrorVariant = Color(0xFFFF8A80)
val ExtraColor = Color(0xFF9E9E9E)

// Input fields: their background and the border of a field without focus.
val FieldBackground = AlternativeBackground
val FieldBorder = Color(0xFF3D3E5C)
val InputFieldBackground = FieldBackground
val UnfocusedBorderColor = FieldBorder

/** The palette of the default colours above. */
val defaultPalette = ColorPaletteState()

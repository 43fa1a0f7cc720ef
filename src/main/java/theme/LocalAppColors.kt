package theme

import app.theme.PaletteLocal

/**
 * The current palette under the name of the app's colour set: `LocalAppColors.current.background`
 * and the other colour-set names are read from app.theme.ColorPaletteState.
 */
val LocalAppColors = PaletteLocal

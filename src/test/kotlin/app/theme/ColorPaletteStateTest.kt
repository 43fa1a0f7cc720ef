/*
 * Checks ColorPaletteState.withOverrides: keys in the map replace colours by name using ARGB ints,
 * absent keys keep the original colour, and an empty map returns the same instance.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * A page's colour map overrides the palette's colours by key; the others stay.
 */
class ColorPaletteStateTest {

    @Test
    fun keysOverrideAndMissingKeysKeepTheColour() {
        val palette = ColorPaletteState(accent = Color.Blue, background = Color.Black)

        // 0xFFFF0000 is opaque red in ARGB.
        val page = palette.withOverrides(mapOf("accent" to 0xFFFF0000.toInt()))

        assertEquals(Color.Red, page.accentColor())
        assertEquals(Color.Black, page.backgroundColor())
    }

    @Test
    fun anEmptyMapReturnsTheSamePalette() {
        val palette = ColorPaletteState()

        assertSame(palette, palette.withOverrides(emptyMap()))
    }
}

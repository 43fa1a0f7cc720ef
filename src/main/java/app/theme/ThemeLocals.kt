package app.theme

import p0.m0_2

/**
 * This file contains the `CompositionLocal` which carry the theme values down the composition tree.
 */

/**
 * Composition Local containing the currently-defined [AndroidColorPalette].
 */
val PaletteLocal = m0_2.d<AndroidColorPalette> { error("No ElevateColorPalette provided") }

/**
 * Composition Local containing the currently-defined locale code string
 */
val LocaleCodeLocal = m0_2.d<String> { error("ElevateLocal LocaleCode not present") }

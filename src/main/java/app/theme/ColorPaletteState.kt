/*
 * Holds the app's colour palette as Compose snapshot state and exposes it to screens through
 * getters and many alias properties that map onto the same few colours. Each colour sits in a
 * private mutableStateOf holder that is set once at construction. Nothing here writes to the
 * holders afterwards, so a changed palette comes from withOverrides as a new instance. Composables
 * read the current palette through PaletteLocal, using the companion's current.
 */
package app.theme

import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * Every parameter defaults to the matching theme constant, so ColorPaletteState() gives the
 * default palette.
 */
class ColorPaletteState(
    colorOnBackground: Color = ColorOnBackground,
    background: Color = Background,
    colorOnAccent: Color = ColorOnAccent,
    alternativeBackground: Color = AlternativeBackground,
    overlay: Color = Overlay,
    accent: Color = Accent,
    primary: Color = Primary,
    error: Color = Error,
    dialogBackground: Color = DialogBackground,
    dialogBackgroundVariant: Color = DialogBackgroundVariant,
    errorVariant: Color = ErrorVariant,
    unused: Color = ExtraColor
) {

    /**
     * Reads of these holders are snapshot reads. Overlay, dialogBackgroundVariant and errorVariant
     * have no getter and are read directly only by withOverrides.
     */
    private val accentState = mutableStateOf(accent)
    private val primaryState = mutableStateOf(primary)
    private val colorOnAccentState = mutableStateOf(colorOnAccent)
    private val backgroundState = mutableStateOf(background)
    private val colorOnBackgroundState = mutableStateOf(colorOnBackground)
    private val alternativeBackgroundState = mutableStateOf(alternativeBackground)
    private val overlayState = mutableStateOf(overlay)
    private val errorState = mutableStateOf(error)
    private val dialogBackgroundState = mutableStateOf(dialogBackground)
    private val dialogBackgroundVariantState = mutableStateOf(dialogBackgroundVariant)
    private val errorVariantState = mutableStateOf(errorVariant)
    private val unusedState = mutableStateOf(unused)

    fun accentColor(): Color {
        return accentState.value
    }


    fun backgroundColor(): Color {
        return backgroundState.value
    }
    fun primaryColor(): Color {
        return primaryState.value
    }
    fun errorColor(): Color {
        return errorState.value
    }
    fun colorOnAccentColor(): Color {
        return colorOnAccentState.value
    }
    fun colorOnBackgroundColor(): Color {
        return colorOnBackgroundState.value
    }
    fun dialogBackgroundColor(): Color {
        return dialogBackgroundState.value
    }

    fun alternativeBackgroundColor(): Color {
        return alternativeBackgroundState.value
    }

    // The same colours under the names that screens read from a colour set (LocalAppColors,
    // LocalColorPalette, themeColors(), AppTheme.colors).
    val background: Color get() = backgroundColor()
    val surface: Color get() = alternativeBackgroundColor()
    val placeholder: Color get() = alternativeBackgroundColor()
    val iconBackground: Color get() = alternativeBackgroundColor()
    val onBackground: Color get() = colorOnBackgroundColor()
    val contentColor: Color get() = colorOnBackgroundColor()
    val textColor: Color get() = colorOnBackgroundColor()
    val textPrimary: Color get() = colorOnBackgroundColor()
    val primaryText: Color get() = colorOnBackgroundColor()
    val titleText: Color get() = colorOnBackgroundColor()
    val iconTint: Color get() = colorOnBackgroundColor()
    /**
     * Secondary text and disabled colours reuse colorOnBackground with ContentAlpha's medium and
     * disabled alpha, so they follow any override of that colour.
     */
    val textSecondary: Color get() = colorOnBackgroundColor().copy(alpha = ContentAlpha.medium)
    val disabled: Color get() = colorOnBackgroundColor().copy(alpha = ContentAlpha.disabled)
    val primary: Color get() = primaryColor()
    val accent: Color get() = accentColor()
    val outline: Color get() = accentColor()
    val error: Color get() = errorColor()
    val backgroundColor: Color get() = backgroundColor()
    val alternativeBackgroundColor: Color get() = alternativeBackgroundColor()

    /**
     * Builds a new palette in which each colour named by a key in other replaces the current one.
     * Keys must match the parameter names exactly, and unknown keys are ignored. For example,
     * mapOf("accent" to 0xFFFF0000.toInt()) gives a palette with an opaque red accent, with the
     * other overridable colours copied from this palette.
     */
    fun withOverrides(
        other: Map<String, Int>,
    ): ColorPaletteState {
        // An empty map returns this same instance rather than a copy.
        if (other.isEmpty()) return this

        return ColorPaletteState(
            colorOnBackground = findOverride("colorOnBackground", other) ?: colorOnBackgroundColor(),

            background = findOverride("background", other)
                ?: backgroundColor(),
            colorOnAccent = findOverride("colorOnAccent", other)
                ?:colorOnAccentColor(),


            alternativeBackground = findOverride("alternativeBackground", other)
               ?: alternativeBackgroundColor(),

            overlay = findOverride("overlay", other) ?: overlayState.value,

            accent = findOverride("accent", other)
                ?:accentColor(),

            error = findOverride("error", other)
                ?:errorColor(),

            dialogBackground = findOverride("dialogBackground", other)
                ?:dialogBackgroundColor(),

            dialogBackgroundVariant = findOverride("dialogBackgroundVariant", other)
                ?: dialogBackgroundVariantState.value,

            errorVariant = findOverride("errorVariant", other)
                ?: errorVariantState.value,

            primary = findOverride("primary", other)
                ?: primaryState.value
        )
    }

    companion object {
        /** The palette of the current theme. */
        val current: ColorPaletteState
            /**
             * Must be read inside composition; it fails with PaletteLocal's error when no palette
             * has been provided.
             */
            @Composable @ReadOnlyComposable get() = PaletteLocal.current

        /**
         * Returns null when the key is absent, which lets the caller fall back with ?:. The Int is
         * taken as a packed ARGB colour.
         */
        fun findOverride(key: String, map: Map<String, Int>) =
            map[key]?.let { Color(it) }
    }
}

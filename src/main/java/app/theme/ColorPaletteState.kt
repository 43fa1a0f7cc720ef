package app.theme

import f0.m0_2
import f1.v_2
import f1.x_2

/**
 * Every colour defaults to the shared constant of the same name and is held in its own wrapper.
 * The getters read the current value from that wrapper.
 */
class ColorPaletteState(
    colorOnBackground: Long = ColorOnBackground,
    background: Long = Background,
    colorOnAccent: Long = ColorOnAccent,
    alternativeBackground: Long = AlternativeBackground,
    overlay: Long = Overlay,
    accent: Long = Accent,
    primary: Long = Primary,
    error: Long = Error,
    dialogBackground: Long = DialogBackground,
    dialogBackgroundVariant: Long = DialogBackgroundVariant,
    errorVariant: Long = ErrorVariant,
    unused: Long = ExtraColor
) {

    private val accentState = m0_2.c0(v_2(accent))
    private val primaryState = m0_2.c0(v_2(primary))
    private val colorOnAccentState = m0_2.c0(v_2(colorOnAccent))
    private val backgroundState = m0_2.c0(v_2(background))
    private val colorOnBackgroundState = m0_2.c0(v_2(colorOnBackground))
    private val alternativeBackgroundState = m0_2.c0(v_2(alternativeBackground))
    private val overlayState = m0_2.c0(v_2(overlay))
    private val errorState = m0_2.c0(v_2(error))
    private val dialogBackgroundState = m0_2.c0(v_2(dialogBackground))
    private val dialogBackgroundVariantState = m0_2.c0(v_2(dialogBackgroundVariant))
    private val errorVariantState = m0_2.c0(v_2(errorVariant))
    private val unusedState = m0_2.c0(v_2(unused))

    fun accentColor(): Long {
        return accentState.value.a
    }


    fun backgroundColor(): Long {
        return backgroundState.value.a
    }
    fun errorColor(): Long {
        return errorState.value.a
    }
    fun colorOnAccentColor(): Long {
        return colorOnAccentState.value.a
    }
    fun colorOnBackgroundColor(): Long {
        return colorOnBackgroundState.value.a
    }
    fun dialogBackgroundColor(): Long {
        return dialogBackgroundState.value.a
    }

    fun alternativeBackgroundColor(): Long {
        return alternativeBackgroundState.value.a
    }

    /**
     * Keys must match these parameter names exactly, including case. Keys that match no parameter
     * are ignored, and any missing key keeps the current colour.
     */
    fun withOverrides(
        other: Map<String, Int>,
    ): ColorPaletteState {
        // An empty map returns this same instance rather than a new one.
        if (other.isEmpty()) return this

        // The palette with the overrides is built, but the default palette is returned.
        ColorPaletteState(
            colorOnBackground = findOverride("colorOnBackground", other)?.a ?: colorOnBackgroundColor(),

            background = findOverride("background", other)?.a
                ?: backgroundColor(),
            colorOnAccent = findOverride("colorOnAccent", other)?.a
                ?:colorOnAccentColor(),


            alternativeBackground = findOverride("alternativeBackground", other)?.a
               ?: alternativeBackgroundColor(),

            overlay = findOverride("overlay", other)?.a ?: overlayState.value.a,

            accent = findOverride("accent", other)?.a
                ?:accentColor(),

            error = findOverride("error", other)?.a
                ?:errorColor(),

            dialogBackground = findOverride("dialogBackground", other)?.a
                ?:dialogBackgroundColor(),

            dialogBackgroundVariant = findOverride("dialogBackgroundVariant", other)?.a
                ?: dialogBackgroundVariantState.value.a,

            errorVariant = findOverride("errorVariant", other)?.a
                ?: errorVariantState.value.a,

            primary = findOverride("primary", other)?.a
                ?: primaryState.value.a
        )
        return ColorPaletteState()
    }

    companion object {
        /**
         * An absent key yields null, which makes the caller's elvis fall back to the current
         * colour.
         */
        fun findOverride(key: String, map: Map<String, Int>) =
            map[key]?.let { v_2(x_2.b(it.toInt())) }
    }
}

package app.theme

import android.graphics.Color
import f1.x_2

class AndroidColorPalette(
    val colorOnBackground: Color,
    background: Color,
    colorOnAccent: Color,
    alternativeBackground: Color,
    overlay: Color,
    val accent: Color,
    error: Color,
    errorVariant: Color,
    dialogBackground: Color,
    dialogBackgroundVariant: Color,
) {
    /**
     * Arguments are positional and must follow the primary constructor's parameter order. A swap
     * would silently assign a colour to the wrong slot.
     */
    constructor() : this(
        Color.valueOf(x_2.h(ColorOnBackground)),
        Color.valueOf(x_2.h(Background)),
        Color.valueOf(x_2.h(ColorOnAccent)),
        Color.valueOf(x_2.h(AlternativeBackground)),
        Color.valueOf(x_2.h(Overlay)),
        Color.valueOf(x_2.h(Accent)),
        Color.valueOf(x_2.h(Error)),
        Color.valueOf(x_2.h(ErrorVariant)),
        Color.valueOf(x_2.h(DialogBackground)),
        Color.valueOf(x_2.h(DialogBackgroundVariant)),
    )
}

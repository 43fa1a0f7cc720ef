package app.theme

import f0.m0_2
import h0.o9_2

class TypographyState(
    typography: o9_2,
) {
    val typographyState = m0_2.c0(typography)
    /**
     * This reads typographyState on every access instead of keeping the value passed to the
     * constructor.
     */
    val typography: o9_2
        get() = typographyState.value

    /**
     * The no-argument form starts from DefaultTypography.
     */
    constructor() : this(
        typography = DefaultTypography

    )
}

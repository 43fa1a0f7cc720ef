/*
 * Holds a Material Typography in snapshot state; the no-argument constructor starts from
 * DefaultTypography.
 */
package app.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.mutableStateOf

class TypographyState(
    typography: Typography,
) {
    val typographyState = mutableStateOf(typography)
    val typography: Typography
        get() = typographyState.value

    constructor() : this(
        typography = DefaultTypography

    )
}

// Stand-in for Material 2 Compose (androidx.compose.material), which the registry does not serve: the
// theme values this app reads, handed on to material3's theme.
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** Material 2 colour roles, read from material3's colour scheme. */
class Colors(
    val primary: Color,
    val onPrimary: Color,
    val surface: Color,
    val onSurface: Color,
    val background: Color,
    val onBackground: Color,
    val error: Color,
)

private val defaultTypography = androidx.compose.material3.Typography()

/** Material 2 type scale, read from material3's typography. */
class Typography(
    val h2: TextStyle = defaultTypography.displayMedium,
    val h3: TextStyle = defaultTypography.displaySmall,
    val h6: TextStyle = defaultTypography.titleLarge,
    val subtitle1: TextStyle = defaultTypography.titleMedium,
    val body1: TextStyle = defaultTypography.bodyLarge,
    val body2: TextStyle = defaultTypography.bodyMedium,
    val button: TextStyle = defaultTypography.labelLarge,
    val caption: TextStyle = defaultTypography.bodySmall,
)

/** Material 2 shapes, read from material3's shapes. */
class Shapes(val small: CornerBasedShape)

/** The current theme's colours, type and shapes, as Material 2 names them. */
object MaterialTheme {
    val colors: Colors
        @Composable @ReadOnlyComposable get() = androidx.compose.material3.MaterialTheme.colorScheme.let {
            Colors(it.primary, it.onPrimary, it.surface, it.onSurface, it.background, it.onBackground, it.error)
        }

    val typography: Typography
        @Composable @ReadOnlyComposable get() = androidx.compose.material3.MaterialTheme.typography.let {
            Typography(
                h2 = it.displayMedium,
                h3 = it.displaySmall,
                h6 = it.titleLarge,
                subtitle1 = it.titleMedium,
                body1 = it.bodyLarge,
                body2 = it.bodyMedium,
                button = it.labelLarge,
                caption = it.bodySmall,
            )
        }

    val shapes: Shapes
        @Composable @ReadOnlyComposable get() = Shapes(androidx.compose.material3.MaterialTheme.shapes.small)
}

/** How opaque content is drawn: Text and Icon apply it to the content colour. */
val LocalContentAlpha = compositionLocalOf { 1f }

/** Material 2's emphasis levels. */
object ContentAlpha {
    const val high = 1f
    const val medium = 0.74f
    const val disabled = 0.38f
}

/** The text style that Text uses by default: material3's, so both Texts share it. */
val LocalTextStyle = androidx.compose.material3.LocalTextStyle

/** The content colour that goes with a background colour of the theme. */
@Composable
@ReadOnlyComposable
fun contentColorFor(backgroundColor: Color): Color = androidx.compose.material3.contentColorFor(backgroundColor)

/** Marks Material 2 API that was experimental. */
@RequiresOptIn
annotation class ExperimentalMaterialApi

@Composable
@ReadOnlyComposable
internal fun contentColorWithAlpha(): Color =
    androidx.compose.material3.LocalContentColor.current.let { it.copy(alpha = it.alpha * LocalContentAlpha.current) }

// Stand-in for Material 2 Compose (androidx.compose.material), which the registry does not serve: Button,
// TextButton and their defaults, handed on to material3's.
package androidx.compose.material

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A button's colours when enabled and when disabled. */
class ButtonColors(
    val backgroundColor: Color,
    val contentColor: Color,
    val disabledBackgroundColor: Color,
    val disabledContentColor: Color,
) {
    @Composable
    internal fun toMaterial3() = androidx.compose.material3.ButtonDefaults.buttonColors(
        backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor,
    )
}

/** A button's resting elevation. */
class ButtonElevation(val defaultElevation: Dp)

/** Default colours and elevation of Material 2 buttons. */
object ButtonDefaults {
    @Composable
    fun buttonColors(
        backgroundColor: Color = MaterialTheme.colors.primary,
        contentColor: Color = contentColorFor(backgroundColor),
        disabledBackgroundColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
        disabledContentColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
    ) = ButtonColors(backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor)

    @Composable
    fun textButtonColors(
        backgroundColor: Color = Color.Transparent,
        contentColor: Color = MaterialTheme.colors.primary,
        disabledContentColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
    ) = ButtonColors(backgroundColor, contentColor, backgroundColor, disabledContentColor)

    /**
     * Only the resting elevation is kept; Material 2's elevation() also takes pressed, disabled,
     * hovered and focused elevations, which this stub neither accepts nor passes on.
     */
    fun elevation(defaultElevation: Dp = 2.dp) = ButtonElevation(defaultElevation)
}

/** A filled button. */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    shape: Shape = MaterialTheme.shapes.small,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    content: @Composable RowScope.() -> Unit,
) = androidx.compose.material3.Button(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    shape = shape,
    colors = colors.toMaterial3(),
    elevation = elevation?.let {
        // The other states take material3's own buttonElevation defaults, not Material 2's.
        androidx.compose.material3.ButtonDefaults.buttonElevation(defaultElevation = it.defaultElevation)
    },
    content = content,
)

/** A button drawn as text only. */
@Composable
fun TextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    content: @Composable RowScope.() -> Unit,
) = androidx.compose.material3.TextButton(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    colors = colors.toMaterial3(),
    content = content,
)

// Stand-in for Material 2 Compose (androidx.compose.material), which the registry does not serve:
// TextField, its colours and defaults, handed on to material3's TextField.
package androidx.compose.material

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/** A text field's colours: text, background and the indicator line (or border) by state. */
class TextFieldColors(
    private val text: Color,
    private val disabledText: Color,
    private val background: Color,
    private val focusedIndicator: Color,
    private val unfocusedIndicator: Color,
    private val disabledIndicator: Color,
    private val errorIndicator: Color,
) {
    @Composable
    fun textColor(enabled: Boolean): State<Color> = rememberUpdatedState(if (enabled) text else disabledText)

    @Composable
    fun backgroundColor(enabled: Boolean): State<Color> = rememberUpdatedState(background)

    /** The cursor's colour: the error indicator's in error, else the focused indicator's. */
    @Composable
    fun cursorColor(isError: Boolean): State<Color> =
        rememberUpdatedState(if (isError) errorIndicator else focusedIndicator)

    /** The indicator's colour: error first, then disabled, then focused or not. */
    @Composable
    fun indicatorColor(enabled: Boolean, isError: Boolean, interactionSource: InteractionSource): State<Color> {
        val focused = interactionSource.collectIsFocusedAsState().value
        // Material 2 animates the change to the new indicator colour while the field is enabled.
        // This stub gives the new colour at once.
        return rememberUpdatedState(
            when {
                !enabled -> disabledIndicator
                isError -> errorIndicator
                focused -> focusedIndicator
                else -> unfocusedIndicator
            }
        )
    }

    /**
     * Only these colours reach the material3 field. Its cursor, placeholder, icon and error text
     * and container colours stay material3's defaults. The textColor, cursorColor and
     * indicatorColor methods above are not called when a field is drawn, unlike in Material 2.
     */
    @Composable
    internal fun toMaterial3() = androidx.compose.material3.TextFieldDefaults.colors(
        focusedTextColor = text,
        unfocusedTextColor = text,
        disabledTextColor = disabledText,
        focusedContainerColor = background,
        unfocusedContainerColor = background,
        disabledContainerColor = background,
        focusedIndicatorColor = focusedIndicator,
        unfocusedIndicatorColor = unfocusedIndicator,
        disabledIndicatorColor = disabledIndicator,
        errorIndicatorColor = errorIndicator,
    )
}

/** Sizes and colours of Material 2 text fields. */
object TextFieldDefaults {
    val MinHeight = 56.dp
    val MinWidth = 280.dp

    /**
     * Material 2 defaults textColor to the content colour at the current content alpha. This stub
     * uses onSurface instead, and outlinedTextFieldColors does the same.
     */
    @Composable
    fun textFieldColors(
        textColor: Color = MaterialTheme.colors.onSurface,
        disabledTextColor: Color = textColor.copy(alpha = ContentAlpha.disabled),
        backgroundColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
        focusedIndicatorColor: Color = MaterialTheme.colors.primary,
        unfocusedIndicatorColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.42f),
        disabledIndicatorColor: Color = unfocusedIndicatorColor.copy(alpha = ContentAlpha.disabled),
        errorIndicatorColor: Color = MaterialTheme.colors.error,
    ) = TextFieldColors(
        textColor, disabledTextColor, backgroundColor, focusedIndicatorColor, unfocusedIndicatorColor,
        disabledIndicatorColor, errorIndicatorColor,
    )

    @Composable
    fun outlinedTextFieldColors(
        textColor: Color = MaterialTheme.colors.onSurface,
        disabledTextColor: Color = textColor.copy(alpha = ContentAlpha.disabled),
        backgroundColor: Color = Color.Transparent,
        focusedBorderColor: Color = MaterialTheme.colors.primary,
        unfocusedBorderColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.38f),
        disabledBorderColor: Color = unfocusedBorderColor.copy(alpha = ContentAlpha.disabled),
        errorBorderColor: Color = MaterialTheme.colors.error,
    ) = TextFieldColors(
        textColor, disabledTextColor, backgroundColor, focusedBorderColor, unfocusedBorderColor,
        disabledBorderColor, errorBorderColor,
    )
}

/** A filled text field over a string. */
@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    placeholder: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    shape: Shape = MaterialTheme.shapes.small,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
) = androidx.compose.material3.TextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    textStyle = textStyle,
    placeholder = placeholder,
    trailingIcon = trailingIcon,
    keyboardOptions = keyboardOptions,
    singleLine = singleLine,
    maxLines = maxLines,
    shape = shape,
    colors = colors.toMaterial3(),
)

/** A filled text field over a value with selection. */
@Composable
fun TextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    placeholder: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    shape: Shape = MaterialTheme.shapes.small,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
) = androidx.compose.material3.TextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    textStyle = textStyle,
    placeholder = placeholder,
    trailingIcon = trailingIcon,
    keyboardOptions = keyboardOptions,
    singleLine = singleLine,
    maxLines = maxLines,
    shape = shape,
    colors = colors.toMaterial3(),
)

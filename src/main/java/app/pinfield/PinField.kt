/*
 * Renders a fixed-length PIN entry as a row of per-digit cells driven by one BasicTextField whose
 * own text is never drawn. PinField owns text input and the length limit, then passes the whole
 * value, the field's focus state and the colors to DigitIndicator once per index. Each cell works
 * out from value.length whether it shows a digit, the "-" placeholder or nothing. Its border comes
 * from the indicator modifier, which picks a style and hands drawing to drawIndicatorLine or
 * drawIndicatorBox. The caller must hold value in state and write back what onValueChange gives,
 * since the cells show only value.
 */
package app.pinfield

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Stroke widths in dp, not pixels: they become pixels through .dp.toPx() at draw time. Thin marks
 * idle line cells, and thick marks the active line cell and outline boxes.
 */
const val StrokeWidthThin: Float = 1f
const val StrokeWidthThick: Float = 2f

@Composable
fun PinField(
    value: String,
    modifier: Modifier = Modifier,
    length: Int = 6,
    indicator: IndicatorStyle = IndicatorStyle.Line,
    indicatorSize: Float = 40f,
    spacing: Float = 8f,
    onValueChange: (String, Boolean) -> Unit,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    error: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = RoundedCornerShape(0),
    textFieldColors: TextFieldColors = TextFieldDefaults.textFieldColors(
        textColor = Color.White,
        disabledTextColor = Color.Transparent,
        backgroundColor = Color.LightGray,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
    ),
    indicatorWidth: Float = StrokeWidthThick,
    indicatorBorderWidth: Float = StrokeWidthThin,
) {
    // Falls back to the text color of the colors when the style has none
    val textColor = textStyle.color.takeOrElse { textFieldColors.textColor(enabled).value }
    // Merging keeps every other attribute of textStyle and only sets color, so the style handed to
    // each cell carries a concrete color.
    val mergedTextStyle = textStyle.merge(TextStyle(color = textColor))

    // Input is checked only by length. With length 6, a change to 7 characters is dropped without
    // calling onValueChange, so the shown value stays as it was. A change to exactly 6 characters
    // reports true, shorter ones report false, and deletions always pass.
    BasicTextField(
        value = value,
        onValueChange = { s: String ->
            if (s.length <= length)
                onValueChange.invoke(s, s.length == length)
        },
        modifier = modifier.defaultMinSize(
            minWidth = TextFieldDefaults.MinWidth,
            minHeight = TextFieldDefaults.MinHeight
        ),
        enabled = enabled,
        readOnly = false,
        textStyle = mergedTextStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        maxLines = 1,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(
            (
                    textFieldColors.cursorColor(
                        isError = error
                    ).value
             )
        ),
        decorationBox = { _ ->
            // The inner text field is not shown; every digit is drawn by its own indicator
            val focused = interactionSource.collectIsFocusedAsState()
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing.dp, Alignment.CenterHorizontally)
            ) {
                // A cell is built for every index, including those past the entered text. No cells
                // are built if length is 0 or less.
                for (i in 0 until length) {
                    // The focused flag passed here is the whole field's focus; DigitIndicator
                    // narrows it to the single cell at value.length.
                    DigitIndicator(
                        index = i,
                        focused.value,
                        enabled,
                        error,
                        indicatorSize,
                        textFieldColors,
                        shape,
                        mergedTextStyle,
                        interactionSource,
                        indicator,
                        indicatorWidth,
                        indicatorBorderWidth,
                        value
                    )
                }
            }
        }
    )
}

/**
 * One cell of the PIN row. It takes the whole value plus its index rather than one character, so
 * it can decide the placeholder, text color and selection itself.
 */
@Composable
fun DigitIndicator(
    index: Int,
    focused: Boolean,
    enabled: Boolean,
    error: Boolean,
    indicatorSize: Float,
    textFieldColors: TextFieldColors,
    shape: Shape,
    textStyle: TextStyle,
    interactionSource: MutableInteractionSource,
    indicator: IndicatorStyle,
    indicatorWidth: Float,
    indicatorBorderWidth: Float,
    value: String,
) {
    // The indicator right after the entered digits is the one being typed into
    val isSelected = value.length == index && focused

    // Both backgrounds are drawn at 20% alpha. In error, indicatorColor is read with enabled and error both
    // true, whatever the enabled argument is.
    val backgroundColor = if (error) (textFieldColors.indicatorColor(
        true,
        true,
        interactionSource
    ).value).copy(alpha = 0.2f)
    else (textFieldColors.backgroundColor(enabled).value).copy(alpha = 0.2f)

    // The cell has a fixed width of indicatorSize in dp and the standard text field minimum
    // height, so anything drawn from the draw size fits this box.
    Box(
        modifier = Modifier
            .width(indicatorSize.dp)
            .height(TextFieldDefaults.MinHeight)
            .background(backgroundColor, shape)
            .indicator(
                indicator,
                enabled,
                isSelected,
                error,
                interactionSource,
                textFieldColors,
                indicatorWidth,
                indicatorBorderWidth,
                shape,
            )
    ) {
        // With value "12": index 0 and 1 show their digits, index 2 shows "-" in the enabled text
        // color, and index 3 and up show empty text in the disabled text color. The placeholder
        // appears whether or not the field has focus.
        Text(
            text = if (index == value.length) {
                "-"
            } else if (index > value.length) {
                ""
            } else value[index].toString(),
            modifier = Modifier.align(Alignment.Center),
            color = if (index <= value.length) {
                (
                        textFieldColors.textColor(
                            enabled = true
                        ).value
                        )
            } else (
                    textFieldColors.textColor(
                        enabled = false
                    ).value
                    ),
            textAlign = TextAlign.Center,
            style = textStyle
        )
    }
}

/**
 * Wrapped in composed because indicatorColor returns a State that must be read in composition. The
 * color is read once there and captured by the draw cache. isFocused receives the cell's
 * selection, so only the typing cell counts as focused.
 */
fun Modifier.indicator(
    indicator: IndicatorStyle,
    enabled: Boolean,
    isFocused: Boolean,
    hasError: Boolean,
    interactionSource: InteractionSource,
    colors: TextFieldColors,
    indicatorWidth: Float,
    indicatorBorderWidth: Float,
    shape: Shape,
): Modifier = composed {
    val indicatorColor = colors.indicatorColor(enabled, hasError, interactionSource).value
    Modifier.drawWithCache {
        when (indicator) {
            // Both Line branches draw the same bottom line and differ only in stroke width: the
            // selected cell uses indicatorWidth, every other cell uses indicatorBorderWidth.
            IndicatorStyle.Line ->
                if (isFocused) {
                    val strokeWidth = indicatorWidth.dp.toPx()
                    onDrawBehind {
                        drawIndicatorLine(false, strokeWidth, indicatorColor)
                    }
                } else {
                    val strokeWidth = indicatorBorderWidth.dp.toPx()
                    onDrawBehind {
                        drawIndicatorLine(false, strokeWidth, indicatorColor)
                    }
                }

            IndicatorStyle.Box ->
                onDrawBehind {
                    // Box fills the whole cell with the indicator color, with square corners, on
                    // top of the 20% alpha background.
                    drawIndicatorBox(null, indicatorColor, 0.dp)
                }

            IndicatorStyle.OutlineBox -> {
                // OutlineBox strokes the cell outline at indicatorWidth with 1dp corners. The
                // stroke is centered on the edge, so half of it lies outside the cell bounds.
                val strokeWidth = indicatorWidth.dp.toPx()
                onDrawBehind {
                    drawIndicatorBox(
                        Stroke(strokeWidth),
                        indicatorColor,
                        1.dp
                    )
                }
            }
        }
    }
}

private fun DrawScope.drawIndicatorLine(
    disableWidth: Boolean, strokeWidth: Float, color: Color
) {
    // The inset is half the stroke in pixels, except a stroke of exactly 1px, which is not inset.
    // For example, 2dp at density 2 is 4px, giving an inset of 2, so an 80px-wide cell gets a line
    // from x=2 to x=78 along y=size.height. The line is centered on the bottom edge, so half its
    // width falls below the cell.
    val strokeCornerOffset = if (strokeWidth == 1f) 0f else strokeWidth / 2
    // With disableWidth true the line would run to the full width; both callers pass false.
    val width = if (disableWidth) size.width else (size.width - strokeCornerOffset)
    drawLine(
        color,
        Offset(strokeCornerOffset, size.height),
        Offset(
            x = width,
            y = size.height
        ),
        strokeWidth
    )
}

private fun DrawScope.drawIndicatorBox(
    style: Stroke?,
    color: Color,
    cornerRadius: Dp
) {
    // The corner radius is converted with this scope's density. The rectangle covers the whole
    // draw size from the origin, and a null style means a solid fill.
    val radiusPx = cornerRadius.toPx()
    drawRoundRect(
        color = color,
        cornerRadius = CornerRadius(radiusPx),
        style = style ?: Fill,
    )
}

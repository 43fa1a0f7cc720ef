package app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import app.theme.ThemeLocals
import app.theme.trackBackgroundColor

/**
 * A themed progress bar that draws a horizontal line across its width. The appearance of the line can be customized by passing in
 * different parameters.
 *
 * @param progress The fraction of the progress, represented as a value between 0 and 1.
 * @param progressColor The color of the indicator representing the progress.
 * @param backgroundColor The color of the track background.
 * @param strokeWidth The stroke width for the progress line.
 * @param width A fixed width for the bar; when null, the bar fills the available width.
 */
@Composable
fun ProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    progressColor: Color = ThemeLocals.PaletteLocal.current.accentColor(),
    backgroundColor: Color = trackBackgroundColor(ThemeLocals.PaletteLocal.current.backgroundColor()),
    strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth,
    width: Dp? = null,
) {
    // The bar is always laid out and drawn left to right.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // An explicit width takes precedence over filling the parent.
        val sizedModifier = width?.let { modifier.width(it) } ?: modifier.fillMaxWidth()
        // Keyed on all three inputs, so any change yields a new drawer and a redraw; a missing key
        // would leave a stale progress drawn.
        val drawer =
            remember(backgroundColor, progress, progressColor) {
                TrackDrawer(
                    backgroundColor = backgroundColor,
                    progress = progress,
                    progressColor = progressColor,
                )
            }
        // The canvas height is strokeWidth, which TrackDrawer reads back as the line's stroke
        // width.
        Canvas(
            modifier =
                sizedModifier
                    .progressSemantics(progress)
                    .height(strokeWidth),
            onDraw = drawer,
        )
    }
}

/**
 * Draws a vertically centered line over the given fraction of the width. Progress is not clamped,
 * so values outside 0 to 1 run past the edges.
 */
fun DrawScope.drawProgressBar(
    progress: Float,
    color: Color,
    strokeWidth: Float,
) {
    val width = size.width
    val middleY = size.height / 2
    // startX is a fraction of the width, while endX is already in pixels. For width 200 and
    // progress 0.25, LTR draws 0 to 50 and RTL draws 150 to 200. Under ProgressIndicator's Ltr
    // provider, only the first branch runs.
    val startX =
        if (layoutDirection == LayoutDirection.Ltr) 0f else 1 - progress
    val endX = width * if (layoutDirection == LayoutDirection.Ltr) progress else 1f

    drawLine(
        color = color,
        start = Offset(x = width * startX, y = middleY),
        end = Offset(x = endX, y = middleY),
        strokeWidth = strokeWidth,
    )
}

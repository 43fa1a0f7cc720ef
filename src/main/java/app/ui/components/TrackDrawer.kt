/*
 * Draws a progress bar as a full-length track line with the progress line painted over it.
 */
package app.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class TrackDrawer(
    val backgroundColor: Color,
    val progress: Float,
    val progressColor: Color,
) : (DrawScope) -> Unit {
    override fun invoke(progressIndicatorDrawScope: DrawScope) {
        // The stroke equals the canvas height, so each line fills the bar's thickness.
        val size = progressIndicatorDrawScope.size.height

        progressIndicatorDrawScope.drawProgressBar(
            progress = 1f,
            color = backgroundColor,
            strokeWidth = size,
        )

        // In left-to-right layout, progress 0.4 on a 200 px bar draws from 0 to 80 px.
        progressIndicatorDrawScope.drawProgressBar(
            progress = progress,
            color = progressColor,
            strokeWidth = size,
        )
    }
}

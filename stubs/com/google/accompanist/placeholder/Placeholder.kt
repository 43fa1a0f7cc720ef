// Stand-in for accompanist-placeholder, which the registry does not serve: a modifier that paints a
// solid block over content that is still loading.
package com.google.accompanist.placeholder

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline

/** While visible, draws a block of color in shape instead of the content. */
fun Modifier.placeholder(visible: Boolean, color: Color, shape: Shape = RectangleShape): Modifier =
    if (!visible) this else drawWithContent {
        drawOutline(shape.createOutline(size, layoutDirection, this), color)
    }

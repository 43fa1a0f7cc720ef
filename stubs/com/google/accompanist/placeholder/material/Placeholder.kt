// Stand-in for accompanist-placeholder-material, which the registry does not serve: the placeholder
// modifier with a colour taken from the theme.
package com.google.accompanist.placeholder.material

import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import com.google.accompanist.placeholder.placeholder as blockPlaceholder

/** While visible, draws a block of color (by default the surface, slightly darkened) over the content. */
fun Modifier.placeholder(visible: Boolean, color: Color = Color.Unspecified): Modifier = composed {
    val blockColor = if (color != Color.Unspecified) color else
        MaterialTheme.colors.onSurface.copy(alpha = 0.1f).compositeOver(MaterialTheme.colors.surface)
    Modifier.blockPlaceholder(visible, blockColor)
}

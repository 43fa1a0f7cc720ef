// Stand-in for Material 2 Compose (androidx.compose.material), which the registry does not serve: Icon
// and IconButton, handed on to material3's.
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

/** Draws a vector icon, tinted with the content colour unless told otherwise. */
@Composable
fun Icon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = contentColorWithAlpha(),
) = androidx.compose.material3.Icon(imageVector, contentDescription, modifier, tint)

/** Draws a painter as an icon, tinted with the content colour unless told otherwise. */
@Composable
fun Icon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = contentColorWithAlpha(),
) = androidx.compose.material3.Icon(painter, contentDescription, modifier, tint)

/** A clickable 48dp target around an icon. */
@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) = androidx.compose.material3.IconButton(onClick = onClick, modifier = modifier, content = content)

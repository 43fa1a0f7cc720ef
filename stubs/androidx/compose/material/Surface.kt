// Stand-in for Material 2 Compose (androidx.compose.material), which the registry does not serve: Surface
// and Card, handed on to material3's.
package androidx.compose.material

import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A shaped, coloured container whose content takes contentColor. */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(color),
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit,
) = androidx.compose.material3.Surface(
    modifier = modifier,
    shape = shape,
    color = color,
    contentColor = contentColor,
    shadowElevation = elevation,
    content = content,
)

/** A clickable Surface. */
@ExperimentalMaterialApi
@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(color),
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit,
) = androidx.compose.material3.Surface(
    onClick = onClick,
    modifier = modifier,
    shape = shape,
    color = color,
    contentColor = contentColor,
    shadowElevation = elevation,
    content = content,
)

/** A clickable card. */
@ExperimentalMaterialApi
@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.small,
    contentColor: Color = contentColorFor(MaterialTheme.colors.surface),
    content: @Composable () -> Unit,
) = androidx.compose.material3.Card(
    onClick = onClick,
    modifier = modifier,
    shape = shape,
    colors = CardDefaults.cardColors(contentColor = contentColor),
) { content() }

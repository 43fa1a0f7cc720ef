// Stand-in for Material 2 Compose (androidx.compose.material), which the registry does not serve: the
// spinning progress indicator and Divider, handed on to material3's.
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Default stroke of the progress indicators. */
object ProgressIndicatorDefaults {
    val StrokeWidth = 4.dp
}

/** A spinner for work of unknown length. */
@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth,
) = androidx.compose.material3.CircularProgressIndicator(modifier, color, strokeWidth)

/** A thin horizontal line. */
@Composable
fun Divider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
    thickness: Dp = 1.dp,
) = androidx.compose.material3.HorizontalDivider(modifier, thickness, color)

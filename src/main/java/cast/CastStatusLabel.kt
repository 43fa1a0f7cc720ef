/*
 * Shows the title from the cast media metadata as one small line, cut off with an ellipsis when it
 * does not fit.
 */
package cast

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import castmodel.CastState

/**
 * Reading castState.value inside the composable makes the label recompose whenever the cast state
 * changes.
 */
@Composable
internal fun CastStatusLabel(castState: State<CastState>) {
    Text(
        text = castState.value.media.metadata.title,
        fontSize = 12.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

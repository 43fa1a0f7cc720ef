/*
 * Renders a white close icon that calls onClose when tapped through noRippleClickable. Nothing is
 * rendered while the subscription view state reports loading.
 */
package subscription.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import tv.app1001.android.R

class CloseButtonContent(
    val onClose: () -> Unit,

    val state: SubscriptionViewState
) {

    @Composable
    operator fun invoke(it: RowScope) {

        // While loading, neither the icon nor its tap target exists; both appear once isLoading
        // turns false.
        if (!state.isLoading) {
            // The wrapping lambda is remembered per onClose instance, so recomposition reuses the
            // same handler unless a different onClose is passed in.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .noRippleClickable(remember(onClose) { { onClose() } })
                    .background(Color.Transparent),
                contentAlignment = Alignment.CenterStart
            ) {
                Icon(
                    painter = painterResource(R.drawable.close),
                    contentDescription = null,
                    modifier = Modifier.wrapContentSize(),
                    tint = Color.White
                )
            }
        }
    }

}

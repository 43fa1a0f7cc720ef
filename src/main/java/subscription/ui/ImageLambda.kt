package subscription.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ImageLambda(

    val changed: Int,

    val changedMask: Int,

    val modifier: Modifier,

    val contentDescription: String
) {

    @Composable
    operator fun invoke() {
        // The captured flags belonged to the hand-lowered restart; the runtime tracks changes itself.
        FeatureRow(modifier, contentDescription)

    }
}

package subscription.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ClickableContentLambda(

    val onClick: () -> Unit,

    val state: SubscriptionViewState,

    val modifier: Modifier,

    val changed: Int,

    val changedMask: Int
) {

    @Composable
    operator fun invoke() {

        // The captured flags belonged to the hand-lowered restart; the runtime tracks changes itself.
        PlanCard(onClick, state, modifier)
    }

}

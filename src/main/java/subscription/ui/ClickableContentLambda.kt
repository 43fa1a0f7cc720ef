/*
 * Holds a click handler, view state and modifier, and renders PlanCard with them when invoked.
 */
package subscription.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ClickableContentLambda(

    val onClick: () -> Unit,

    val state: SubscriptionViewState,

    val modifier: Modifier,
) {

    @Composable
    operator fun invoke() {

        PlanCard(onClick, state, modifier)
    }

}

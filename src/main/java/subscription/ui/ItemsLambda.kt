package subscription.ui

import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.cms.Items

class ItemsLambda(

    val item: Items,

    val changed: Int
) {

    @Composable
    operator fun invoke() {

        // The captured flags belonged to the hand-lowered restart; the runtime tracks changes itself.
        ItemSection(item)

    }
}

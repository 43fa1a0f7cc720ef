package subscription.ui

import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.cms.Items

// Restarts ItemSection with the change flags of its first composition
internal class ItemsContentLambda(
    private val items: Items,
    private val changed: Int
) {
    /**
     * The stored flags belonged to the hand-lowered restart; the runtime tracks changes itself.
     */
    @Composable
    operator fun invoke() {
        ItemSection(items)
    }
}

package subscription.ui

import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.cms.Items

/** Draws ItemSection for one feature of the plans. */
internal class ItemsContentLambda(
    private val items: Items,
) {
    @Composable
    operator fun invoke() {
        ItemSection(items)
    }
}

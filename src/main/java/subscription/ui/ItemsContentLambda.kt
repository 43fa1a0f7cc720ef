package subscription.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import tv.accedo.elevate.domain.model.cms.Items

// Restarts ItemSection with the change flags of its first composition
internal class ItemsContentLambda(
    private val items: Items,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * recomposeFlags is not read; every restart passes the stored flags with the lowest bit set.
     */
    override fun invoke(composer: Composer, recomposeFlags: Int) {
        ItemSection(items, composer, updateChangedFlags(changed or 1))
    }
}

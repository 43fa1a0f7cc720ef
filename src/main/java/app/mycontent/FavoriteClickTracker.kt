/*
 * Fills an analytics event builder with the favorites item-click event name plus the clicked
 * asset's id and title.
 */
package app.mycontent

import analytics.EventBuilder
import tv.accedo.elevate.domain.model.Asset

class FavoriteClickTracker(private val asset: Asset) : (EventBuilder) -> Unit {
    override fun invoke(e: EventBuilder) {
        e.name = "favorites.click-item"
        e.putProperty("contentId", asset.id)
        e.putProperty("title", asset.title)
    }
}

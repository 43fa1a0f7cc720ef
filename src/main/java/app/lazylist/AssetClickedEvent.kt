package app.lazylist

import analytics.EventBuilder
import tv.accedo.elevate.domain.model.Asset

/**
 * Fills the event of a tap on a locked asset's subscribe button with the asset's id and title.
 */
class AssetClickedEvent(private val asset: Asset) : (EventBuilder) -> Unit {
    override fun invoke(e: EventBuilder) {
        e.name = "asset.subscribe-click"
        e.putProperty("contentId", asset.id)
        e.putProperty("title", asset.title)
    }
}

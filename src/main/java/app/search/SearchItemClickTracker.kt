/*
 * Fills an analytics event for a clicked search result, naming it and attaching the asset's id and
 * title.
 */
package app.search

import analytics.EventBuilder
import tv.accedo.elevate.domain.model.Asset

class SearchItemClickTracker(val asset: Asset) : Function1<EventBuilder, Unit> {
    override fun invoke(track: EventBuilder) {
        track.name = "search.click-item"
        track.putProperty("contentId", asset.id)
        track.putProperty("title", asset.title)
    }
}

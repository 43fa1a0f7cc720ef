/*
 * Fills an analytics event for a click on a recommended asset with that asset's id and title.
 */
package app.contentdetail.show

import analytics.EventBuilder
import tv.accedo.elevate.domain.model.Asset

internal class RecommendationClickTracker(
    private val asset: Asset
) : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        track.name = "recommendations.click"
        track.putProperty("contentId", asset.id)
        track.putProperty("title", asset.title)
    }
}

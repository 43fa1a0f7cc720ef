/*
 * Fills an analytics event builder with the recommendation click event name and puts the clicked
 * asset's id and title in as properties.
 */
package moviedetail

import analytics.EventBuilder
import tv.accedo.elevate.domain.model.Asset

internal class RecommendationClickTracker(private val asset: Asset) : (EventBuilder) -> Unit {
  override fun invoke(builder: EventBuilder) {
    builder.apply {
      name = "recommendations.click"
      putProperty("contentId", asset.id)
      putProperty("title", asset.title)
    }
  }
}

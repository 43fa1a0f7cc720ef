package app.analytics

import analytics.ClickTrackLambda
import analytics.Tracker
import tv.accedo.elevate.domain.model.Asset

/**
 * The app's analytics events that its pages send about assets.
 */
object AnalyticsTracker {
    /** A click on an asset of the component (page or rail) with this title. */
    fun trackAssetClick(componentTitle: String, asset: Asset) {
        Tracker.getInstance().track(ClickTrackLambda(componentTitle, asset.id, asset.title))
    }
}

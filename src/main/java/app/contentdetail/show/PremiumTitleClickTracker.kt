/*
 * Fills an analytics event for an episode click with the episode's id and title, and its episode
 * number converted to text.
 */
package app.contentdetail.show

import analytics.EventBuilder
import tv.accedo.elevate.domain.model.Episode

internal class PremiumTitleClickTracker(
    private val episode: Episode
) : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        track.name = "premium_title_clicked"
        track.putProperty("contentId", episode.id)
        track.putProperty("title", episode.title)
        track.putProperty("episodeNumber", episode.episodeNumber.toString())
    }
}

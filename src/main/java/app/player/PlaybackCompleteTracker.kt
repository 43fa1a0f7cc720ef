/*
 * Names an analytics event playback.complete and copies the view model's player parameters into
 * its properties when that map exists.
 */
package app.player

import analytics.EventBuilder
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

class PlaybackCompleteTracker(private val model: BrightcoveViewModel) : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.name = "playback.complete"
        eventBuilder.properties?.putAll(model.playerParams)
    }
}

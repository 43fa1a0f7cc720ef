/*
 * Names an analytics event playback.bufferComplete and copies the view model's player parameters
 * into its properties, but only when a properties map exists.
 */
package app.player

import analytics.EventBuilder
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

class BufferCompleteTracker(private val model: BrightcoveViewModel) : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.name = "playback.bufferComplete"
        eventBuilder.properties?.putAll(model.playerParams)
    }
}

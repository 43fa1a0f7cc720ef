/*
 * Names an analytics event playback.pause and adds the player parameters to it when the event has
 * a properties map.
 */
package app.player

import analytics.EventBuilder
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

class PauseTracker(private val model: BrightcoveViewModel) : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.name = "playback.pause"
        eventBuilder.properties?.putAll(model.playerParams)
    }
}

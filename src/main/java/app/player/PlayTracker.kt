/*
 * Names an analytics event playback.play and adds the player parameters to it when the event has a
 * properties map.
 */
package app.player

import analytics.EventBuilder
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

class PlayTracker(private val model: BrightcoveViewModel) : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.name = "playback.play"
        eventBuilder.properties?.putAll(model.playerParams)
    }
}

/*
 * Fills an EventBuilder as an event named "error", carrying the given extras as properties and the
 * throwable as its exception.
 */
package app.more

import analytics.EventBuilder

class TrackErrorEvent(
    extras: LinkedHashMap<String, String>,
    val error: Throwable,
) : (EventBuilder) -> Unit {
    val extras: Map<String, String> = extras

    override fun invoke(track: EventBuilder) {
        track.name = "error"
        // The builder gets a fresh copy on every call rather than this object's map.
        track.putAllProperties(LinkedHashMap(extras))
        track.exception = error
    }
}

/*
 * Configures an EventBuilder with only the event name "my_subscriptions" and no properties.
 */
package app.more

import analytics.EventBuilder

object TrackSubscriptionsEvent : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        track.name = "my_subscriptions"
    }
}

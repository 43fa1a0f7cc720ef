/*
 * Names an analytics event goback-button.click, which the rewind action logs.
 */
package app.player

import analytics.EventBuilder

object GoBackClickTracker : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.name = "goback-button.click"
    }
}

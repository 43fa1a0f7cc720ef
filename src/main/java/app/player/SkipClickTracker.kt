/*
 * Names an analytics event skip-button.click, which the fast-forward action logs.
 */
package app.player

import analytics.EventBuilder

object SkipClickTracker : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.name = "skip-button.click"
    }
}

/*
 * Fills an analytics event builder as an "error" event that carries the exception given at
 * construction.
 */
package app.player

import analytics.EventBuilder

class ErrorTracker(private val err: Exception) : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.let {
            it.name = "error"
            it.exception = err
        }
    }
}

/*
 * Fills an analytics event builder as an "error" event that carries the given
 * ActivityNotFoundException.
 */
package app.viewmodel

import analytics.EventBuilder
import android.content.ActivityNotFoundException

class ActivityNotFoundTracker(val error: ActivityNotFoundException) : Function1<EventBuilder, Unit> {
    override fun invoke(tracker: EventBuilder) {
        tracker.name = "error"
        tracker.exception = error
    }
}

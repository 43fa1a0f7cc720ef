/*
 * Defines an event-builder block that names the TOD sport cancel event.
 */
package tv.accedo.elevate.app

import analytics.EventBuilder

internal val TodCancelTrackingLambda: EventBuilder.() -> Unit = {
    name = "tod_sport_access_cancel"
}

/*
 * Names the analytics event for keeping the subscription from the cancel popup.
 */
package app.subscription

import analytics.EventBuilder

object CancelPopupKeepEvent: (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.name = "manage_sub_cancel_popup_keep_sub"
    }
}

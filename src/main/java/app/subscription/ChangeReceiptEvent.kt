/*
 * Names the analytics event that ChangeReceiptTrackClick sends.
 */
package app.subscription

import analytics.EventBuilder

object ChangeReceiptEvent: (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.name = "manage_sub_change_get_receipt"
    }
}

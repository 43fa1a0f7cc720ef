/*
 * Analytics event builder that names the event "svod_begin_phone_entry".
 */
package login.ui

import analytics.EventBuilder

object BeginPhoneEntryTracker : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) = builder.run {
        name = "svod_begin_phone_entry"
    }
}

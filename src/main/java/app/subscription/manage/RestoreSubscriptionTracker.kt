/*
 * Event builder that only sets the restore subscription event name.
 */
package app.subscription.manage

import analytics.EventBuilder

internal val RestoreSubscriptionTracker: EventBuilder.() -> Unit = {
    name = "manage_sub_restore_subscription"
}

/*
 * Event builder that only sets the restore success event name.
 */
package app.subscription.manage

import analytics.EventBuilder

internal val RestoreSuccessTracker: EventBuilder.() -> Unit = {
    name = "manage_sub_restore_subscription_success"
}

/*
 * Event builder that only sets the restore network failure event name.
 */
package app.subscription.manage

import analytics.EventBuilder

internal val RestoreFailureTracker: EventBuilder.() -> Unit = {
    name = "manage_sub_restore_subscription_network_failure"
}

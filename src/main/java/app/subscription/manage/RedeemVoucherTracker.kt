/*
 * Event builder that only sets the redeem voucher event name.
 */
package app.subscription.manage

import analytics.EventBuilder

internal val RedeemVoucherTracker: EventBuilder.() -> Unit = {
    name = "manage_sub_redeem_voucher"
}

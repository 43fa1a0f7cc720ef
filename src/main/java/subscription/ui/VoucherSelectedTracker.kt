/*
 * Names an analytics event voucher_selected and adds no properties.
 */
package subscription.ui

import analytics.EventBuilder

object VoucherSelectedTracker : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.name = "voucher_selected"
    }
}

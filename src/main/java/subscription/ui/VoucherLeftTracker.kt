package subscription.ui

import analytics.EventBuilder

/** Names the event of leaving the voucher flow. */
object VoucherLeftTracker : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.name = "voucher_left"
    }
}

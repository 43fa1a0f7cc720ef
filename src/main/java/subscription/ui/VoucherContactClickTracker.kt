/*
 * Fills in an analytics EventBuilder by setting the event name for a voucher contact-us click.
 */
package subscription.ui

import analytics.EventBuilder
import kotlin.jvm.functions.Function1

object VoucherContactClickTracker : Function1<EventBuilder, Unit> {

    override fun invoke(it: EventBuilder) {
        it.name = "voucher_contact-us_clicked"
    }
}

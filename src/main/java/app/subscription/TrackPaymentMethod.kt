/*
 * Fills an analytics event with the plan screen's event name and the payment method as text; a
 * null method is recorded as "null".
 */
package app.subscription

import analytics.EventBuilder
import tv.accedo.elevate.domain.model.subscription.SubscriptionPaymentMethod

class TrackPaymentMethod(
    private val paymentMethod: SubscriptionPaymentMethod?
) : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.name = "manage_sub_subscription_plan"
        builder.putProperty("paymentMethod", paymentMethod.toString())
    }

}

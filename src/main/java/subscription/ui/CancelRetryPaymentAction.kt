/*
 * On invoke, passes the payment state to trackCancelReason, logs the cancel-retry event, then runs
 * onComplete, in that order.
 */
package subscription.ui

import analytics.Tracker
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState

class CancelRetryPaymentAction(
    private val billingState: PaymentState,
    private val onComplete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        trackCancelReason(billingState)
        Tracker.getInstance().log("svod_cancel_retry_payment")
        onComplete()
    }
}

package subscription.ui

import analytics.Tracker
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState

/**
 * Retry handler for a payment error that logs an event chosen by closeButtonRes.
 */
class BillingRetryAction(
    private val billingState: PaymentState,
    private val onComplete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Billing response code to the retry event that gets logged
        val action = when (billingState.errorCode) {
            -1 -> "service_disconnected_retry"
            2 -> "service_unavailable_retry"
            3 -> "billing_unavailable_retry"
            -3 -> "svod_retry_timeout_error"
            6 -> "svod_return_later_server_issue"
            12 -> "svod_try_payment_network_issue"
            66 -> "svod_server_failed_retry"
            else -> null
        }
        // Unlisted codes log nothing, but onComplete still runs in every case.
        if (action != null) {
            Tracker.getInstance().log(action)
        }
        onComplete()
    }
}

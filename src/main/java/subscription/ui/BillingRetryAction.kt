package subscription.ui

import analytics.Tracker
import com.android.billingclient.api.BillingClient.BillingResponseCode
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState

/**
 * Retry handler for a payment error that logs an event chosen by the error's billing code.
 */
class BillingRetryAction(
    private val billingState: PaymentState,
    private val onComplete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Billing response code to the retry event that gets logged
        val action = when (billingState.errorCode) {
            BillingResponseCode.SERVICE_DISCONNECTED -> "service_disconnected_retry"
            BillingResponseCode.SERVICE_UNAVAILABLE -> "service_unavailable_retry"
            BillingResponseCode.BILLING_UNAVAILABLE -> "billing_unavailable_retry"
            BillingResponseCode.SERVICE_TIMEOUT -> "svod_retry_timeout_error"
            BillingResponseCode.ERROR -> "svod_return_later_server_issue"
            BillingResponseCode.NETWORK_ERROR -> "svod_try_payment_network_issue"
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

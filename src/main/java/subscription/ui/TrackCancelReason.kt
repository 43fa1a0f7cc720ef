package subscription.ui

import analytics.Tracker
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState

/** Logs the store's code of the failed payment that the user gave up on. */
internal fun trackCancelReason(billingState: PaymentState) {
    billingState.errorCode?.let { Tracker.getInstance().log("svod_cancel_payment_$it") }
}

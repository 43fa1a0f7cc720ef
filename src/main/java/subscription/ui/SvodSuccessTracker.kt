/*
 * Callback that sends two analytics events in fixed order, used only on the successful SVOD path.
 */
package subscription.ui

import analytics.Tracker

internal object SvodSuccessTracker : Function0<Unit> {
    override fun invoke() {
        Tracker.instance().track("success_evergent_api")
        Tracker.instance().track("store_subscription_success")
    }
}

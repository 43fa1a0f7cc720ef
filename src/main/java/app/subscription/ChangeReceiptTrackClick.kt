/*
 * Click handler that only tracks ChangeReceiptEvent and changes no state.
 */
package app.subscription

import analytics.Tracker

object ChangeReceiptTrackClick : () -> Unit {
    override fun invoke() {
        Tracker.getInstance().track(ChangeReceiptEvent)
    }
}

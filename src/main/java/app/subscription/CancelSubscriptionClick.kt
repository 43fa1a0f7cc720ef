/*
 * Cancel-button handler that tracks CancelSubscriptionEvent, then flips the shared flag that shows
 * the cancel popup.
 */
package app.subscription

import analytics.Tracker
import androidx.compose.runtime.MutableState

class CancelSubscriptionClick(private val cancelPopupVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        Tracker.getInstance().track(CancelSubscriptionEvent)
        cancelPopupVisible.value = true
    }
}

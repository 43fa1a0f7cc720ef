/*
 * Keep-subscription handler: tracks CancelPopupKeepEvent, then clears the shared flag so the
 * cancel popup closes.
 */
package app.subscription

import analytics.Tracker
import androidx.compose.runtime.MutableState

class KeepSubscriptionClick(private val popupVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        Tracker.getInstance().track(CancelPopupKeepEvent)
        popupVisible.value = false
    }
}

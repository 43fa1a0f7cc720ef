/*
 * Hides the cancel popup by clearing the shared visibility flag, without tracking any event.
 */
package app.subscription

import androidx.compose.runtime.MutableState

class DismissCancelPopup(private val popupVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        popupVisible.value = false
    }
}

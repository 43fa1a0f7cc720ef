/*
 * Callback that sets the held payment-pending flag to false.
 */
package subscription.ui

import androidx.compose.runtime.MutableState

internal class ResetFlagAction(private val isPaymentPending: MutableState<Boolean>) :
    Function0<Unit> {
    override fun invoke() {
        this.isPaymentPending.value = false
    }
}

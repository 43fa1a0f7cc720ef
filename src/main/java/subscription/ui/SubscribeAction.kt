/*
 * Each invoke launches ValidateVoucherSubscriptionsCoroutine as a new coroutine in viewModelScope
 * and returns at once; repeated calls start parallel runs, and all are cancelled when the view
 * model is cleared.
 */
package subscription.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

class SubscribeAction(
    private val viewModel: SubscriptionsViewModel,
    private val onSucceeded: () -> Unit
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch(
            block = ValidateVoucherSubscriptionsCoroutine(viewModel, onSucceeded)
        )
    }
}

/*
 * Handles voucher submission. Unless loading or the field is empty, it clears focus, hides the
 * keyboard and launches voucher activation in the view model's scope.
 */
package subscription.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

class SubmitVoucherAction(

    val isLoading: Boolean,

    val focusManager:FocusManager,

    val keyboardController:SoftwareKeyboardController?,

    val viewModel: SubscriptionsViewModel,

    val input: MutableState <String>
) : Function0<Unit>{

    override fun invoke() {


            // isLoading is the value captured when this action was built, so later loading changes
            // need a new action.
            if (isLoading) return

            if (input.value.length > 0) {
                focusManager.clearFocus(false)
                keyboardController?.hide()
                // Surrounding whitespace is stripped from the code that is sent; the field keeps
                // what was typed.
                val code = input.value.trim()

                viewModel.viewModelScope.launch {
                    ActivateVoucherCoroutine(viewModel, code)
                }
            }

    }
}

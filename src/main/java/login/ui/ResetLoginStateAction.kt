/*
 * Turns the preference flag off, then continues only if the view model accepts the phone number,
 * setting loading before calling onContinue.
 */
package login.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class ResetLoginStateAction(
    val preferences: MutableState<Boolean>,
    val viewModel: LoginViewModel,
    private val onContinue: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        preferences.value = false
        if (viewModel.validatePhoneNumber()) {
            viewModel.mutableState.update { it.copy(isLoading = true) }
            onContinue()
        }
    }
}

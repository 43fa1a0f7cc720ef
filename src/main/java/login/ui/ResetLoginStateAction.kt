package login.ui

import d1.j_2
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class ResetLoginStateAction(
    val preferences: j_2,
    val viewModel: LoginViewModel,
    private val onContinue: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // The preference is cleared before validation, so it is reset even when the number fails
        // validation.
        preferences.k(false)
        if (viewModel.validatePhoneNumber()) {
            viewModel.mutableState.update { it.copy(isLoading = true) }
            onContinue()
        }
    }
}

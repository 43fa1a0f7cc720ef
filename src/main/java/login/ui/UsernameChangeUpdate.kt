package login.ui

import g2.h0_2
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class UsernameChangeUpdate(
    private val viewModel: LoginViewModel,
    private val username: h0_2
) {
    /**
     * Editing the number clears isError. errorCode and the validation flags are left unchanged.
     */
    fun update() {
        viewModel.mutableState.update {
            it.copy(
                isError = false,
                userPhoneNumberTextFieldValue = username,
            )
        }
    }
}

/*
 * Stores the edited phone-number field value in the login state and clears the error flag, as one
 * atomic update.
 */
package login.ui

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class UsernameChangeUpdate(
    private val viewModel: LoginViewModel,
    private val username: TextFieldValue
) {
    fun update() {
        viewModel.mutableState.update {
            it.copy(
                isError = false,
                userPhoneNumberTextFieldValue = username,
            )
        }
    }
}

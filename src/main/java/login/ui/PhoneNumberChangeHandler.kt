/*
 * Phone-field change handler. It fires the begin-phone-entry analytics event and hands each new
 * text value to the view model.
 */
package login.ui

import analytics.Tracker
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class PhoneNumberChangeHandler(
    private val viewModel: LoginViewModel,
    private val state: State<LoginState>
) : (TextFieldValue) -> Unit {

    override fun invoke(text: TextFieldValue) {
        // The event fires only on the move from an empty field to a non-empty one. For example,
        // typing the first digit fires it, while later digits do not, and clearing the field and
        // typing again fires it again.
        if (state.value.userPhoneNumberTextFieldValue.text.isEmpty() && text.text.isNotEmpty()) {
            Tracker.instance().track(BeginPhoneEntryTracker)
        }
        // The update runs as a coroutine in viewModelScope, so invoke returns before the view
        // model has processed the text.
        viewModel.viewModelScope.launch {
            viewModel.onUserNameChange(text)
        }
    }
}

package login.ui

import androidx.compose.runtime.State
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

suspend fun LoginScreenPhoneValidatedEffect(
    viewModel: LoginViewModel,
    onPhoneValidated: (
        formattedNumber: String,
        phoneNumber: String,
        countryCode: String
    ) -> Unit,
    state: State<LoginState>
) {
    // Nothing happens until validation succeeds. Errors are cleared first, then the full number,
    // local number and country code are handed over once, so a return to this screen stays here.
    if (state.value.isPhoneNumberValidated) {
        viewModel.clearErrors()
        onPhoneValidated(
            state.value.fullNumber,
            state.value.phoneNumber,
            state.value.countryCode
        )
        viewModel.mutableState.value = viewModel.mutableState.value.copy(isPhoneNumberValidated = false)
    }
}

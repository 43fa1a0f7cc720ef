package login.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue

/**
 * The phone form as LoginScreenContent calls it, with the screen's handlers: the form itself is
 * [LoginContent]; the sign-up and forgot-password actions have no control on this form.
 */
@Composable
fun LoginContent(
    state: LoginState,
    loginAction: () -> Unit,
    phoneNumberChangeHandler: (TextFieldValue) -> Unit,
    countryCodeChangeHandler: (String) -> Unit,
    onSignUpClick: () -> Unit,
    onForgotPasswordClick: () -> Unit,
) {
    LoginContent(
        state = state,
        onLogin = loginAction,
        onPhoneNumberChanged = phoneNumberChangeHandler,
        onSelectedCountryCode = countryCodeChangeHandler,
    )
}

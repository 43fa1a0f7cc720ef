/*
 * Renders the login form from the view model's state flow and connects user actions and navigation
 * callbacks to it. The collected state is passed both to the form and to two side effects, which
 * react to the validated and logged-in flags. A detail dialog appears while the single sign-on
 * error flag is set.
 */
package login.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.ui.dialogs.ShowDetailsContent
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.app1001.android.R

/**
 * The sign-in form's content, called with the scaffold's padding from the scaffold's content lambda.
 */
class LoginScreenContent(
    private val viewModel: LoginViewModel,
    private val onBackClick: () -> Unit,
    private val onSignUpClick: () -> Unit,
    private val onForgotPasswordClick: () -> Unit,
    private val onSubmit: (String, String, String) -> Unit,
    private val onSuccessNavigate: () -> Unit
) {
    @Composable
    operator fun invoke(contentPadding: PaddingValues) {

        // collectAsState recomposes this function on each new state, so the flags read below
        // reflect the latest value.
        val state = viewModel.state.collectAsState()
        BackHandler { onBackClick() }
        LoginContent(
            state.value,
            loginAction = LoginAction(viewModel),
            phoneNumberChangeHandler = PhoneNumberChangeHandler(viewModel, state),
            countryCodeChangeHandler = CountryCodeChangeHandler(viewModel),
            onSignUpClick = onSignUpClick,
            onForgotPasswordClick = onForgotPasswordClick
        )

        // Keyed on the flag, this effect restarts each time the flag changes, including back to
        // false, and any previous run is cancelled.
        LaunchedEffect(state.value.isPhoneNumberValidated) {
            LoginScreenPhoneValidatedEffect(viewModel, onSubmit, state)
        }
        if (state.value.isSsoLoginError) ShowDetailsContent(
            R.string.loginErrorTitle,
            R.string.loginErrorDescription,
            action = LoginViewModelAction(viewModel)
        )
        LaunchedEffect(state.value.isLoggedIn) {
            LoginSuccessEffect(viewModel, onSuccessNavigate, state)
        }
    }

    companion object {
        /**
         * Returns the state's current value. Reading it during composition subscribes the caller
         * to changes.
         */
        @JvmStatic
        fun readState(
            state: State<LoginState>
        ) = state.value
    }

}

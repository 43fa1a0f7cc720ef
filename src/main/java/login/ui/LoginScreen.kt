/*
 * Compose UI for phone-number login. LoginScreen applies the page's color overrides and fills a
 * full-size scaffold with LoginScreenContent, passing its callbacks on under new names:
 * onPageAction becomes the sign-up handler, onLoginAction the forgot-password handler,
 * onPhoneValidated the submit handler and onLoginSuccess the success navigation. LoginContent
 * draws the phone form through BaseLoginScreen from a caller-supplied LoginState. Edits and
 * country picks go out through callbacks, and the view model is used only to clear errors.
 */
package login.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.components.AppButton
import app.ui.components.AppScaffold
import app.theme.PaletteTheme
import app.theme.ThemeLocals
import app.login.BaseLoginScreen
import app.login.PhoneNumberField
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.app1001.android.R

@Composable
fun LoginScreen(
    page: Page,
    model: LoginViewModel = viewModel(),
    onPhoneValidated: (
        formattedNumber: String,
        phoneNumber: String,
        countryCode: String
    ) -> Unit,
    onLoginSuccess: () -> Unit,
    onDismiss: () -> Unit,
    onPageAction: () -> Unit = {},
    onLoginAction: () -> Unit = {},
) {
    val coroutineScope = rememberCoroutineScope()
    // The page's colorsMap is laid over the palette currently in scope, and PaletteTheme applies
    // the result only inside this subtree.
    val palette = ThemeLocals.PaletteLocal.current.withOverrides(page.colorsMap)
    PaletteTheme(
        palette = palette
    ) {
        // LoginScreenContent returns a value that is then called with the scaffold's content
        // argument it.
        AppScaffold(modifier = Modifier.fillMaxSize(), content = {
            LoginScreenContent(
                viewModel = model,
                onBackClick = onDismiss,
                onSignUpClick = onPageAction,
                onForgotPasswordClick = onLoginAction,
                onSubmit = onPhoneValidated,
                onSuccessNavigate = onLoginSuccess
            )(it)
        })
    }
}

/**
 * Fixed 24 dp padding value, internal to this module.
 */
internal val contentPadding = 24.dp

/**
 * Every field shown comes from state, so the caller must pass in a fresh LoginState to make edits
 * visible.
 */
@Composable
fun LoginContent(
    model: LoginViewModel = viewModel(),
    state: LoginState,
    onLogin: () -> Unit,
    onPhoneNumberChanged: (TextFieldValue) -> Unit,
    onSelectedCountryCode: (String) -> Unit,
    onDismiss: () -> Unit = {},
    onSuccess: () -> Unit = {},
) {
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current

    BaseLoginScreen(
        topBar = {
            if (!state.isError) {
                // The button appears only when state.isError is false. It is enabled only while
                // the phone text is non-empty, so an empty field gives a disabled button. On
                // click, errors are cleared and focus is dropped before onLogin runs, so each
                // attempt starts without stale errors.
                AppButton(
                    modifier = Modifier.align(Alignment.Center).fillMaxWidth(),
                    text = stringResource(id = R.string.continueButton),
                    enabled = state.userPhoneNumberTextFieldValue.text.isNotEmpty(),
                    isLoading = state.isLoading,
                    onClick = {
                        model.clearErrors()
                        focusManager.clearFocus()
                        onLogin()
                    }
                )
            }
        },
        content = {
            PhoneNumberField(
                textValue = state.userPhoneNumberTextFieldValue,
                onTextChange = onPhoneNumberChanged,
                onSelectedCode = onSelectedCountryCode,
                loginState = state
            )
        },
        onBackClick = onDismiss,
        onClose = onSuccess
    )
}

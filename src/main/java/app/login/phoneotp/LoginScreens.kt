/*
 * Builds the phone-number login UI in Compose. PhoneLoginContent draws a phone field, a continue
 * button and a footer from a LoginState, and sends every user action up through its lambdas rather
 * than changing state itself. PhoneValidationScreen wraps the phone-number flow in a themed
 * scaffold with a dismiss top bar and passes validated numbers to its caller. ExcitingNewsScreen
 * is a fixed two-line text block.
 */
package app.login.phoneotp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.support.stringResource
import app.login.BaseLoginScreen
import app.login.PhoneNumberField
import app.theme.AppTheme
import app.theme.ThemeLocals
import app.ui.components.Placeholder
import app.ui.components.PrimaryButton
import app.ui.components.AppScaffold
import app.login.phoneotp.EnhanceExperienceSection
import login.ui.LoginState
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.app1001.android.R

/**
 * Holds no state of its own: the caller must recompose it with a new LoginState after each
 * callback, or the field and button will not change.
 */
@Composable
fun PhoneLoginContent(
    state: LoginState,
    onValidateNumberClicked: () -> Unit,
    onPhoneNumberChanged: (TextFieldValue) -> Unit,
    onSelectedCountryCode: (String) -> Unit,
) {
    // Read during composition so that the click lambda can clear focus, which dismisses the
    // keyboard, before validation starts.
    val focusManager = LocalFocusManager.current

    BaseLoginScreen(
        header = {
            PhoneNumberField(
                textValue = state.userPhoneNumberTextFieldValue,
                onTextChange = onPhoneNumberChanged,
                onSelectedCode = onSelectedCountryCode,
                loginState = state,
            )
        },
        content = {
            if (!state.isError) {
                val buttonText = stringResource(R.string.continueButton)
                // Only checks for emptiness, with no format check: "" disables the button, while
                // "5" already enables it.
                val isButtonEnabled = state.userPhoneNumberTextFieldValue.text.isNotEmpty()

                // The button is not drawn at all while state.isError is true.
                PrimaryButton(
                    text = buttonText,
                    enabled = isButtonEnabled,
                    onClick = {
                        focusManager.clearFocus()
                        onValidateNumberClicked()
                    },
                    modifier =
                        Modifier
                            .height(45.dp)
                            .fillMaxWidth()
                            .align(Alignment.Center),
                )
            }
        },
        footer = {
            LoginComposables.Preview()()
        },
    )

    // Added after the base screen rather than in its place, so the field and button stay composed
    // while state.isLoading is true.
    if (state.isLoading) Placeholder()
}

/**
 * The default viewModel comes from hiltViewModel(), which takes the instance from the nearest
 * ViewModelStoreOwner.
 */
@Composable
fun PhoneValidationScreen(
    page: Page,
    viewModel: LoginViewModel = hiltViewModel(),
    onPhoneValidated: (phoneNumber:String, countryCode: String, nationalPhoneNumber:String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Colors from page.colorsMap override the current palette, and everything nested below reads
    // the result through ThemeLocals.PaletteLocal.
    AppTheme(
        palette = ThemeLocals.PaletteLocal.current.withOverrides(page.colorsMap),
    ) {
        AppScaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                EnhanceExperienceSection(
                    onClick = onDismiss,
                )()
            },
        ) {
            // The scaffold's content parameter, it, is forwarded to the composable returned by
            // PhoneNumberScreenContent.
            PhoneNumberScreenContent(viewModel, onPhoneValidated)(it)
        }
    }
}

@Composable
fun ExcitingNewsScreen(modifier: Modifier = Modifier) {
    // Two semi-bold 16sp lines in the palette's on-accent color, aligned top-start with a 10dp gap
    // between them.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.excitingNews),
            color = ThemeLocals.PaletteLocal.current.colorOnAccentColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = stringResource(R.string.hitNext),
            color = ThemeLocals.PaletteLocal.current.colorOnAccentColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/*
 * Shows a phone-login code check screen: a six-box code field, an error line, a resend button with
 * a countdown, a link to change the phone number and a login button. OtpValidationScreen derives
 * the last two phone digits, sends back presses to onDismiss and hosts OtpValidationContent in an
 * AppScaffold. OtpValidationContent reads the passed OtpValidationState (code, isInvalidCode,
 * isLoading) and three view-model flows (resendTimer, resending, otpState). Code edits go back to
 * the view model, while validate and resend requests leave through callbacks.
 * buildVerificationCodeMessage fills the instruction text and colours the words that start with
 * "WhatsApp".
 */
package app.login.otp

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components.ElevateDetailCTAButton
import app.ui.components.AppScaffold
import app.ui.support.debounceClick
import app.theme.ColorPaletteState
import app.theme.UnfocusedBorderColor
import app.theme.fieldBackground
import app.pinfield.PinField
import app.pinfield.IndicatorStyle
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel
import tv.app1001.android.R

/**
 * Entry composable that wires callbacks and state into OtpValidationContent and re-runs the
 * success effect whenever the validation flag changes.
 */
@Composable
fun OtpValidationScreen(
    viewModel: OtpValidationViewModel,
    otpValidationState: OtpValidationState,
    onLoginSuccess: () -> Unit,
    onDismiss: () -> Unit,
    onValidateOtpCodeClicked: () -> Unit,
    onRequestCodeAgainClicked: (Int) -> Unit,
    userPhoneNumber: String,
    onChangeYourPhoneNumberClicked: () -> Unit,
){
    // Takes at most the last two characters: "0501234567" gives substring(8) = "67", "5" gives
    // substring(0) = "5", and an empty string gives "" without throwing.
    val lastTwoDigitOfPhoneNumber =
        userPhoneNumber.substring(userPhoneNumber.length - minOf(2, userPhoneNumber.length))

    // Intercepts system back so it calls onDismiss instead of the default back navigation.
    BackHandler { onDismiss() }

    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        content = {
            // Content Section
            OtpValidationContent(
                viewModel = viewModel,
                state = otpValidationState,
                onOtpCodeChanged = viewModel::updateOtpCode,
                onOtpCodeValidate = onValidateOtpCodeClicked,
                onRequestCodeAgainClicked = onRequestCodeAgainClicked,
                lastTwoDigitsOfPhoneNumber = lastTwoDigitOfPhoneNumber,
                onChangeYourPhoneNumberClicked = onChangeYourPhoneNumberClicked
            )
            LaunchedEffect(otpValidationState.isValidated) {
                // Runs on first composition and again each time isValidated changes value, in
                // either direction; any earlier run still in progress is cancelled first.
                OtpValidationSuccessEffect(otpValidationState, viewModel, onLoginSuccess)
            }

        }
    )
}

/**
 * The opt-in covers LocalSoftwareKeyboardController. The hiltViewModel default applies only when a
 * caller omits viewModel, and OtpValidationScreen always passes one.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OtpValidationContent(
    viewModel: OtpValidationViewModel = hiltViewModel(),
    state: OtpValidationState,
    onOtpCodeChanged: (String) -> Unit,
    onOtpCodeValidate: () -> Unit,
    onRequestCodeAgainClicked: (Int) -> Unit,
    lastTwoDigitsOfPhoneNumber: String,
    onChangeYourPhoneNumberClicked:  () -> Unit,

    ) {
    // Scope bound to this composition; only debounceClick on the login button uses it, so its
    // pending work is cancelled when the screen leaves.
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Local counter, reset if this composable leaves composition; it is incremented before each
    // resend callback, so the first resend reports 1, the second 2.
    var resendCount by remember { mutableStateOf(0) }
    // The countdown value and the running flag come from separate flows; the button's enabled
    // state follows only the flag.
    val resendTimer by viewModel.resendTimer.collectAsState()
    val isResendTimerRunning by viewModel.resending.collectAsState()
    val otpCode by viewModel.otpState.collectAsState()
    // Keyed on Unit, so the timer starts once on entry and not on recomposition, which keeps
    // resend disabled until the first countdown ends.
    LaunchedEffect (Unit){
        viewModel.startResendTimer()
    }

    // Caps both the PinField length and accepted input; the login button checks the literal 6
    // separately, so the two must change together.
    val maxchar = 6
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Weights 0.5, 1 and 0.5 split the height left after the spacer and text button into 25%,
        // 50% and 25% for logo, form and login button.
        Box(
            modifier = Modifier.weight(0.5f),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.logo_1001),
                contentDescription = null,
                modifier = Modifier.size(88.dp, 37.dp)
            )
        }

        // Scrolls on its own so the form stays reachable on short screens without pushing the logo
        // or login button off.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp)) // Add some space before the title

            // Title
            Text(
                text = stringResource(R.string.confirmPhoneNumber),
                color = MaterialTheme.colors.onBackground,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )

            // Instructional Text
            Text(
                text = buildVerificationCodeMessage(lastTwoDigitsOfPhoneNumber = lastTwoDigitsOfPhoneNumber),
                color = MaterialTheme.colors.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
            )

            // The digit boxes are always laid out left to right
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // Shows state.code rather than the otpState flow, so the field only changes once
                // the view model's update is reflected in the passed state.
                PinField(
                    value = state.code,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 40.dp, max = 56.dp),
                    length = maxchar,
                    indicator = IndicatorStyle.OutlineBox,
                    indicatorSize = 45f,
                    onValueChange = { newValue, _ ->
                        if (newValue.length <= maxchar) {
                            // Input longer than six characters is dropped before reaching the view
                            // model; typing the sixth digit of "123456" stores it and then hides
                            // the keyboard and clears focus.
                            onOtpCodeChanged(newValue)
                            if (newValue.length == maxchar) {
                                keyboardController?.hide()
                                focusManager.clearFocus()
                            }
                        }
                    },
                    error = state.isInvalidCode,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Go
                    ),
                    shape = RoundedCornerShape(16),
                    textFieldColors = TextFieldDefaults.outlinedTextFieldColors(
                        textColor = Color.White,
                        disabledTextColor = UnfocusedBorderColor,
                        backgroundColor = fieldBackground(ColorPaletteState.current.primaryColor()),
                        focusedBorderColor = ColorPaletteState.current.accentColor(),
                        unfocusedBorderColor = UnfocusedBorderColor,
                        disabledBorderColor = Color.Transparent
                    )
                )
            }

            // Shown when either error flag is set; when both are set, otpCode.isError wins and the
            // generic unknown-error text replaces the invalid-code text.
            AnimatedVisibility(visible = state.isInvalidCode || otpCode.isError) {
                Text(
                    text = if (otpCode.isError) stringResource(R.string.unknown_error_description) else stringResource(
                        R.string.invalidOtp
                    ),
                    modifier = Modifier,
                    textAlign = TextAlign.Center,
                    style = TextStyle(color = Color(0xFFAD3131), fontSize = 14.sp),
                )
            }

            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Keyed on the whole otpCode value, so it re-runs on any change to it and restarts
                // the countdown only when isCodeResent is true.
                LaunchedEffect(otpCode) {
                    if (otpCode.isCodeResent) {
                        viewModel.startResendTimer()
                    }
                }

//          TODO:: re-write button component
                ElevateDetailCTAButton(
                    modifier = Modifier
                        .height(56.dp)
                        .wrapContentWidth()
                        .widthIn(min = 200.dp)
                        .border(
                            width = 1.dp,
                            color = if (isResendTimerRunning && !otpCode.isResending) Color.Transparent else MaterialTheme.colors.primary,
                            shape = RoundedCornerShape(16.dp)
                        ),
                    onClick = {
                        if (!isResendTimerRunning) {
                            // The enabled flag already blocks clicks while the timer runs, and
                            // this check repeats it. The counter is bumped only for requests that
                            // actually go out.
                            resendCount++
                            onRequestCodeAgainClicked.invoke(resendCount)
                        }
                    },
                    enabled = isResendTimerRunning.not(),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = MaterialTheme.colors.primary,
                        disabledBackgroundColor = if (!otpCode.isResending) Color(0xFF2E2F42) else Color.Transparent,
                        disabledContentColor = Color(0xFF575767)
                    ),
                    content = {
                        if (otpCode.isResending) {
                            // While a resend is in flight a spinner replaces the label, and the
                            // border and disabled background switch to their resending colours.
                            CircularProgressIndicator(
                                modifier = Modifier.size(24.dp),
                                color = ColorPaletteState.current.accentColor()
                            )
                        } else {
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = stringResource(R.string.resendCode),
                                    style = MaterialTheme.typography.button.copy(
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                                // The countdown is shown only while the resend button is disabled
                                // by isResendTimerRunning.
                                if (isResendTimerRunning) {
                                    // Forces left-to-right so the countdown keeps its digit order
                                    // in right-to-left locales, matching the code boxes above.
                                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                                        CountdownTimerText(seconds = resendTimer)
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Increments viewModel.attempts before handing control to the caller's callback, so the
        // increment happens even if that callback navigates away.
        TextButton(
            onClick = {
                viewModel.attempts++
                onChangeYourPhoneNumberClicked()
            },
            content = { Text(text = stringResource(R.string.changeYourPhoneNumber)) }
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.5f),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Login button enabled only when the stored code has exactly six characters. Clicks
            // pass through debounceClick on the composition's scope.
            ElevateDetailCTAButton(
                modifier = Modifier
                    .height(56.dp)
                    .fillMaxWidth(),
                onClick = debounceClick(coroutineScope) {
                    // Clears focus first so the keyboard closes before validation starts.
                    focusManager.clearFocus()
                    onOtpCodeValidate()
                },
                enabled = state.code.length == 6,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    contentColor = Color(0xFF0D0E25),
                    disabledBackgroundColor = Color(0xFF2E2F42),
                    disabledContentColor = Color(0xFF575767)
                ),
                content = {
                    if (state.isLoading) {
                        // Shows a spinner while state.isLoading; the enabled flag still follows
                        // the code length, so the loading state alone does not disable clicks.
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = ColorPaletteState.current.primaryColor()
                        )
                    } else {
                        Text(
                            text = stringResource(R.string.login),
                            style = MaterialTheme.typography.button.copy(
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
                }
            )
        }
    }

}

/**
 * Composable because it reads a string resource and the current colour palette. It fills the
 * phone-digit placeholder, splits the text on single spaces, and rebuilds it token by token. Each
 * token gets a trailing space, so double spaces survive as empty tokens and the result ends with
 * one extra space. With a template "Sent to {{lastTwoDigit}} via WhatsApp." and "67", it returns
 * "Sent to 67 via WhatsApp. " with "WhatsApp." in the accent colour.
 */
@Composable
fun buildVerificationCodeMessage(lastTwoDigitsOfPhoneNumber: String): AnnotatedString {
    val message = stringResource(R.string.pleaseEnterVerificationCode)
    // Literal placeholder swap; a template without "{{lastTwoDigit}}" passes through unchanged.
    val text = message.replace("{{lastTwoDigit}}", lastTwoDigitsOfPhoneNumber)
    val parts = text.split(" ")
    return buildAnnotatedString {
        for (part in parts) {
            // Case-sensitive prefix match, so punctuation attached to the word is coloured with
            // it, while "whatsapp" or a word with a prefix before it stays plain.
            if (part.startsWith("WhatsApp")) {
                withStyle(style = SpanStyle(color = ColorPaletteState.current.accentColor())) {
                    append("$part ")
                }
            } else {
                append("$part ")
            }
        }
    }
}

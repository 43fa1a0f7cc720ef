/*
 * Renders a voucher redemption screen in Compose: the user types a code, the screen passes it to
 * SubscriptionsViewModel, and the view model's uiState decides whether an error, a lockout
 * countdown or a success page is shown. VoucherScreen owns the local state (typed code, focus,
 * banner flag), collects the view model's flows and resets its uiState once on entry. It hands
 * everything down to VoucherContent, which assembles the input card, error text, action button and
 * help links. When isRedeemedSuccess turns true, the same list item switches to
 * VoucherSuccessContent instead. formatTime and pad turn the lockout's remaining seconds into the
 * countdown shown on the button.
 */
package subscription.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics.Tracker
import app.theme.InputFieldBackground
import app.theme.LocalColorPalette
import app.theme.SystemBarsColor
import app.theme.dimmed
import app.theme.themeColors
import app.ui.components.ActionButton
import app.ui.components.BackButton
import app.ui.components.PrimaryButton
import app.ui.text.VoucherVisualTransformation
import kotlinx.coroutines.flow.update
import org.json.JSONArray
import timber.log.Timber
import tv.accedo.elevate.domain.model.subscription.ErrorData
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel
import tv.app1001.android.R

/**
 * Top bar holding only a back button. The given layoutDirection is provided to everything inside,
 * so CenterStart puts the button on the left for Ltr and on the right for Rtl; it defaults to Ltr
 * whatever the device direction is.
 */
@Composable
fun VoucherTopBar(
        onNavUp: () -> Unit,
        layoutDirection: LayoutDirection = LayoutDirection.Ltr,
        modifier: Modifier = Modifier
) {
    CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
        Box(modifier = modifier, contentAlignment = Alignment.CenterStart) {
            BackButton(onClick = onNavUp)
        }
    }
}

@Composable
fun VoucherHelpSection(
        contactUs: () -> Unit,
        openPrivacyAndPolicy: () -> Unit,
        openTermsOfService: () -> Unit,
        modifier: Modifier = Modifier
) {
    // Both labels are resolved up front because they are appended inside the annotated-string
    // builders below, each with a leading space.
    val termsOfService: String = stringResource(id = R.string.termsOfService)
    val privacyPolicy: String = stringResource(id = R.string.privacyPolicy)

    // Each run gets its own SpanStyle and a string annotation, and the click handler uses the
    // annotation item to find the tapped run. The separator and intro runs carry annotation items
    // that no click branch matches.
    val privacyTermsText = buildAnnotatedString {
        withStyle(SpanStyle(color = themeColors().primaryText, fontSize = 14.sp, fontWeight = FontWeight.Normal)) {
            pushStringAnnotation(tag = "intro", annotation = "intro")
            append(stringResource(id = R.string.byTappingRedeem))
        }
        withStyle(SpanStyle(color = themeColors().accent, fontSize = 14.sp, fontWeight = FontWeight.Bold)) {
            pushStringAnnotation(tag = "privacyPolicy", annotation = "PRIVACY_POLICY")
            append(" $privacyPolicy")
        }
        withStyle(SpanStyle(color = themeColors().primaryText, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
            pushStringAnnotation(tag = ",", annotation = ",")
            append(" , ")
        }
        withStyle(SpanStyle(color = themeColors().accent, fontSize = 14.sp, fontWeight = FontWeight.Medium)) {
            pushStringAnnotation(tag = "termsOfService", annotation = "TERMS_OF_SERVICE")
            append(" $termsOfService")
        }
    }

    // Same pattern as the privacy text: only the run whose annotation item is "CONTACT_US" is
    // meant to open support, and the trailing " . " closes the sentence.
    val contactText = buildAnnotatedString {
        withStyle(SpanStyle(color = themeColors().primaryText, fontSize = 14.sp, fontWeight = FontWeight.Medium)) {
            pushStringAnnotation(tag = "assistance", annotation = "assistance")
            append(stringResource(id = R.string.assistanceWithRedeeming))
        }
        withStyle(SpanStyle(color = themeColors().accent, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
            pushStringAnnotation(tag = "contactSupport", annotation = "CONTACT_US")
            append(" " + stringResource(id = R.string.contactSupportTeam))
        }
        withStyle(SpanStyle(color = themeColors().primaryText, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
            pushStringAnnotation(tag = ",", annotation = ",")
            append(" . ")
        }
    }

    // The caller's modifier is applied to the column, and it is also chained onto the children's
    // padding and spacer modifiers.
    Column(modifier = modifier.fillMaxWidth()) {
        // On a tap, the first string annotation covering the tapped character offset is checked.
        // Only the items "PRIVACY_POLICY" and "TERMS_OF_SERVICE" call back, and any other item
        // falls through the when silently.
        ClickableText(
            text = privacyTermsText,
            modifier = modifier.padding(horizontal = 8.dp),
            style = TextStyle(textDirection = TextDirection.Content),
            onClick = { offset ->
                // Handle clickable text based on the annotation at the tapped offset
                privacyTermsText.getStringAnnotations(offset, offset).firstOrNull()?.let { annotation ->
                    when (annotation.item) {
                        "PRIVACY_POLICY" -> openPrivacyAndPolicy()
                        "TERMS_OF_SERVICE" -> openTermsOfService()
                    }
                }
            }
        )

        // Vertical gap between the legal sentence and the support sentence.
        Spacer(modifier = modifier.height(16.dp))

        // Tapping a character only calls contactUs when the first annotation found at that offset
        // has the item "CONTACT_US"; taps elsewhere do nothing.
        ClickableText(
            text = contactText,
            modifier = modifier.padding(horizontal = 8.dp),
            style = TextStyle(textDirection = TextDirection.Content),
            onClick = { offset ->
                // Handle clickable "Contact Us" text
                val annotation = contactText.getStringAnnotations(offset, offset).firstOrNull()
                if (annotation != null && annotation.item == "CONTACT_US") {
                    contactUs()
                }
            }
        )
    }
}


/**
 * Stateless input field: the text lives in the caller, and every edit, focus change and Done press
 * is reported through the callbacks.
 */
@Composable
fun VoucherInputCard(
        modifier: Modifier,
        interactionSource: MutableInteractionSource,
        focusRequester: FocusRequester,
        onFocusChanged: (Boolean) -> Unit,
        onTextChange: (String) -> Unit,
        text: String,
        onAction: () -> Unit
) {
    Card(
            modifier = modifier
    ) {
        // The field keeps the raw typed string as its value. VoucherVisualTransformation changes
        // only how it is drawn, so onTextChange and redeeming both see the untransformed code.
        TextField(
                value = text,
                onValueChange = { onTextChange(it) },
                modifier =
                        Modifier.fillMaxWidth()
                                .background(LocalColorPalette.current.surface)
                                .focusRequester(focusRequester)
                                .onFocusChanged { onFocusChanged(it.isFocused) },
                textStyle = TextStyle(color = LocalColorPalette.current.primaryText),
                placeholder = { Text(text = stringResource(id = R.string.voucherCode)) },
                leadingIcon = {
                    Icon(painter = painterResource(id = R.drawable.ic_voucher), contentDescription = null)
                },
                trailingIcon = {
                    if (text.isNotEmpty()) {
                        // The clear button exists only while there is text. It sends "" through
                        // onTextChange, which leaves the caller holding an empty code and so turns
                        // the action button off.
                        IconButton(onClick = { onTextChange("") }) {
                            // No content description is set, so screen readers announce this clear
                            // icon without a label.
                            Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                        }
                    }
                },
                visualTransformation = VoucherVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    onFocusChanged(false)
                    onAction()
                }),
                singleLine = true,
                interactionSource = interactionSource,
                shape = RectangleShape,
                colors = TextFieldDefaults.colors(
                        focusedContainerColor = InputFieldBackground,
                        unfocusedContainerColor = InputFieldBackground,
                        disabledContainerColor = InputFieldBackground,
                        cursorColor = LocalColorPalette.current.accent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                )
        )
    }
}

/**
 * Shown only when a code has been typed and the view state is an error. Clearing the field
 * therefore hides the message even though the error is still in the state.
 */
@Composable
fun ColumnScope.VoucherErrorMessage(
        voucherCode: String,
        viewState: SubscriptionViewState,
        modifier: Modifier = Modifier
) {
    if (voucherCode.isNotEmpty() && viewState.isError) {
        val errorData = viewState.errorData
        // Missing error data, a missing count or a non-numeric string all become 0, which counts
        // as no warning count.
        val remainingAttempts = errorData?.attempts?.toIntOrNull() ?: 0
        val errorMessage: String =
                when (viewState.errorCode) {
                    "INVALID_VOUCHER_CODE" -> {
                        // The count warning appears only for 1 to 3 remaining attempts. For
                        // example, attempts "2" gives attemptsBeforeLock with "2", while attempts
                        // "5" or "0" gives the generic incorrect-code text.
                        if (remainingAttempts <= 3 && remainingAttempts != 0) {
                            // This branch is reached only when attempts parsed to a non-zero
                            // number, so the string passed here is that numeric text.
                            stringResource(id = R.string.attemptsBeforeLock, errorData?.attempts.toString())
                        } else {
                            stringResource(id = R.string.voucherSeemsIncorrect)
                        }
                    }
                    "TOO_MANY_ATTEMPTS" -> stringResource(id = R.string.youReachedMaximumAttempts)
                    "USER_BLOCKED" -> stringResource(id = R.string.voucherPermanentlyBlock)
                    else -> stringResource(id = R.string.unknown_error_description)
                }

        // The Text is centred horizontally within the ColumnScope receiver; ColumnScope is why
        // this function is an extension.
        Text(
                text = errorMessage,
                modifier =
                        modifier.fillMaxWidth()
                                .align(Alignment.CenterHorizontally)
                                .padding(horizontal = 8.dp),
                color = LocalColorPalette.current.error,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
        )
    }
}

/**
 * Confirmation page shown after a successful redeem; its Start Watching button and the system back
 * button both lead to redeemSucceeded.
 */
@Composable
fun VoucherSuccessContent(
        modifier: Modifier,
        redeemSucceeded: () -> Unit,
) {
    // This handler is composed after the one in VoucherScreen, so while the success page is shown,
    // back calls redeemSucceeded instead of dismissing the screen.
    BackHandler { redeemSucceeded() }

    Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
    ) {
        // Fixed 211dp banner height. ContentScale.Inside only scales the drawable down to fit and
        // never enlarges it.
        Image(
                painter = painterResource(id = R.drawable.subscribe_banner),
                contentDescription = "header",
                modifier = Modifier.fillMaxWidth().height(211.dp),
                contentScale = ContentScale.Inside
        )
        Text(
                text = stringResource(id = R.string.congratulationsWelcomeToPremium),
                modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp),
                color = themeColors().primaryText,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
        )
        // This and the spacers below reuse the caller's modifier with a height appended.
        Spacer(modifier = modifier.height(32.dp))
        Icon(
                painter = painterResource(id = R.drawable.premium_logo),
                contentDescription = "voucher redeemed successfully",
                modifier = Modifier.size(71.dp, 45.dp),
                tint = themeColors().accent
        )
        Spacer(modifier = modifier.height(32.dp))
        Text(
                text = stringResource(id = R.string.voucherSuccessfullyRedeemed),
                modifier = modifier.padding(horizontal = 10.dp),
                color = themeColors().textSecondary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
        )
        Spacer(modifier = modifier.height(32.dp))
        Text(
                text = stringResource(id = R.string.happyStreaming),
                modifier = modifier.fillMaxWidth().wrapContentSize(Alignment.Center),
                color = themeColors().textSecondary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
        )
        // The large gap keeps the call-to-action button well below the message block.
        Spacer(modifier = modifier.height(100.dp))
        PrimaryButton(
                text = stringResource(id = R.string.startWatchingNow),
                onClick = redeemSucceeded,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
        )
    }
}

/**
 * Entry composable for voucher redemption. userMuid is only used to build the support email body,
 * and the three navigation callbacks are invoked but never inspected.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun VoucherScreen(
        model: SubscriptionsViewModel = hiltViewModel(),
        userMuid: String,
        onDismiss: () -> Unit,
        redeemSucceeded: () -> Unit,
        openPrivacyAndPolicy: () -> Unit,
        openTermsOfService: () -> Unit,
        layoutDirection: LayoutDirection = LayoutDirection.Ltr
) {
    // Typed code held locally. It is the value sent to redeemVoucher and the one reported in the
    // tracking events below.
    val voucherCode = remember { mutableStateOf("") }
    // True while the input has focus. VoucherContent uses it to switch to the overlaid, blurred
    // banner layout.
    val showBanner = remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // Reflects the view model's redeem availability, for example during a lockout. It drives both
    // the button's enabled state and its countdown label.
    val canRedeem: Boolean = model.isRedeemAvailable.collectAsState().value
    // Seconds left in the lockout, formatted by formatTime for the button label.
    val remainingSeconds: Int = model.remainingTime.collectAsState().value
    val focusRequester = remember { FocusRequester() }
    val isInputFocused = remember { mutableStateOf(false) }
    // uiState is collected with lifecycle awareness, so collection pauses while the screen is
    // below the started state.
    val viewState by model.uiState.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // The email parts are resolved here during composition because stringResource cannot be called
    // inside the contactUs click lambda.
    val contactEmail = stringResource(id = R.string.contactUsEmailAddress)
    val contactSubject = stringResource(id = R.string.contactUsEmailSubject)
    // Body text followed by a line of the form "<subject>:<userMuid>", so support receives the
    // user identifier with the message.
    val contactBody =
            stringResource(id = R.string.contactUsEmailBody) + "\n" +
                    stringResource(id = R.string.contactUsEmailSubject) + ":" + userMuid

    // The bars take the screen colours, and the screen goes full screen once the success page is
    // showing.
    SystemBarsColor(
            statusBarColor = themeColors().background,
            navigationBarColor = themeColors().accent,
            isFullScreen = viewState.isRedeemedSuccess
    )

    // Back navigation is ignored while a request is in progress
    BackHandler {
        // While loading, back presses are swallowed entirely and no other handler gets them.
        if (!viewState.isLoading) {
            onDismiss()
        }
    }

    // The constant key means this runs once when the screen enters composition, not on
    // recomposition. It clears any loading, success or error result left in the shared view model
    // from an earlier visit. Because errorCode becomes "UNKNOWN" and isError becomes false, no
    // error text appears and the button shows the default redeem label.
    LaunchedEffect("firstLaunch") {
        model.mutableUiState.update { currentState ->
            currentState.copy(
                isLoading = false,
                isRedeemedSuccess = false,
                isError = false,
                errorCode = "UNKNOWN",
                errorData = ErrorData()
            )
        }
    }

    // Updated through onTimerRunningChange from VoucherContent; nothing in this function reads it
    // back.
    val isTimerRunning = remember { mutableStateOf(true) }

    // This runs once per outcome (each failed attempt counts one), not on each recomposition.
    // The failed codes are sent as a JSON array string, for example ["123","456"].
    LaunchedEffect(viewState.isRedeemedSuccess, viewState.isError, viewState.failedVoucherAttempts) {
        // Success is checked first, so if both flags were set only the success event would be
        // sent. It reports the failure count, the failed codes and the code that worked.
        if (viewState.isRedeemedSuccess) {
            Tracker.getInstance().track {
                name = "successful_voucher_entered"
                putProperty("attempts", viewState.failedVoucherAttempts.toString())
                putProperty("attemptedVouchers", JSONArray(viewState.failedVouchersCode.toTypedArray()).toString())
                putProperty("voucher", voucherCode.value)
            }
        } else if (viewState.isError) {
            // On failure, the error code is logged and an invalid-voucher event is sent with the
            // code as it is currently typed.
            Timber.d("redeemVoucherState.errorCode = ${viewState.errorCode}")
            Tracker.getInstance().track {
                name = "invalid_voucher_entered"
                putProperty("voucher", voucherCode.value)
            }
        }
    }

    // The success page gets a plain full-size surface. The form gets a gradient whose four evenly
    // spaced stops (accent, accent, surface, surface) give a solid accent first third, a blend in
    // the middle third and a solid surface last third.
    val surfaceModifier: Modifier =
            if (viewState.isRedeemedSuccess) {
                Modifier.fillMaxSize()
            } else {
                Modifier.fillMaxSize()
                        .background(
                                Brush.verticalGradient(
                                        listOf(
                                                themeColors().accent,
                                                themeColors().accent,
                                                themeColors().surface,
                                                themeColors().surface
                                        )
                                )
                        )
                        .padding(top = 8.dp)
            }

    // contentColor only sets the default colour for content; most text below sets its own colour
    // explicitly.
    Surface(modifier = surfaceModifier, contentColor = themeColors().surface) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The lazy column lets the tall form and banner scroll when the keyboard or a small
            // screen leaves too little height.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    // The top bar's back arrow calls onDismiss directly, with no loading check,
                    // unlike the system back handler above.
                    VoucherTopBar(
                            onNavUp = onDismiss,
                            layoutDirection = layoutDirection,
                            modifier = Modifier.fillMaxWidth()
                    )
                }
                item {
                    // The same list item swaps between the success page and the form, so the top
                    // bar stays in place for both.
                    if (viewState.isRedeemedSuccess) {
                        VoucherSuccessContent(
                                modifier = Modifier.fillMaxWidth(),
                                redeemSucceeded = redeemSucceeded
                        )
                    } else {
                        // Callbacks built here close over this screen's state and are passed down,
                        // which keeps VoucherContent itself free of local state.
                        VoucherContent(
                                showBanner = showBanner.value,
                                viewState = viewState,
                                voucherCode = voucherCode.value,
                                onRedeem = {
                                    keyboardController?.hide()
                                    if (isInputFocused.value) {
                                        // Focus is cleared only if the field holds it. Clearing it
                                        // fires onFocusChanged(false), which also hides the
                                        // focused banner layout.
                                        focusManager.clearFocus()
                                    }
                                    model.redeemVoucher(voucherCode.value)
                                },
                                interactionSource = interactionSource,
                                focusRequester = focusRequester,
                                contactUs = {
                                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                                        // ACTION_SENDTO with a bare mailto: URI limits the chooser
                                        // to email apps. Recipient, subject and body travel as
                                        // extras.
                                        data = Uri.parse("mailto:")
                                        putExtra(Intent.EXTRA_EMAIL, arrayOf(contactEmail))
                                        putExtra(Intent.EXTRA_SUBJECT, contactSubject)
                                        putExtra(Intent.EXTRA_TEXT, contactBody)
                                    }
                                    try {
                                        // startActivity is called with the composable's context,
                                        // the one taken from LocalContext.
                                        context.startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                        // No email app on the device, so nothing opens.
                                    }
                                },
                                canRedeem = canRedeem,
                                isLoading = viewState.isLoading,
                                model = model,
                                remainingSeconds = remainingSeconds,
                                openPrivacyAndPolicy = openPrivacyAndPolicy,
                                openTermsOfService = openTermsOfService,
                                onFocusChanged = { focused ->
                                    isInputFocused.value = focused
                                    showBanner.value = focused
                                },
                                onVoucherChange = { voucherCode.value = it },
                                onTimerRunningChange = { isTimerRunning.value = it }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds the redeem form from the state and callbacks passed in, without holding state of its own.
 * It passes the view model on only to start the lockout timer.
 */
@Composable
fun VoucherContent(
        modifier: Modifier = Modifier,
        showBanner: Boolean,
        viewState: SubscriptionViewState,
        voucherCode: String,
        onRedeem: () -> Unit,
        interactionSource: MutableInteractionSource,
        focusRequester: FocusRequester,
        contactUs: () -> Unit,
        canRedeem: Boolean,
        isLoading: Boolean,
        model: SubscriptionsViewModel,
        remainingSeconds: Int,
        openPrivacyAndPolicy: () -> Unit,
        openTermsOfService: () -> Unit,
        onFocusChanged: (Boolean) -> Unit,
        onVoucherChange: (String) -> Unit,
        onTimerRunningChange: (Boolean) -> Unit
) {
    // The Box stacks its children. With the banner on, the image and its dimmed, blurred overlay
    // sit behind the form column instead of above it.
    Box(modifier = modifier) {
        // showBanner is true while the input is focused, so the focused layout lays the form over
        // the artwork.
        if (showBanner) {
            Image(
                    painter = painterResource(id = R.drawable.voucher_cards),
                    contentDescription = "voucher cards",
                    modifier = Modifier.size(370.dp, 316.dp).padding(horizontal = 16.dp)
            )
            // Same four-stop gradient as the screen background, but dimmed and blurred, laid over
            // the 316dp-high image area.
            Box(
                    modifier =
                            Modifier.fillMaxWidth()
                                    .height(316.dp)
                                    .background(
                                            Brush.verticalGradient(
                                                    listOf(
                                                            dimmed(themeColors().accent),
                                                            dimmed(themeColors().accent),
                                                            dimmed(themeColors().surface),
                                                            dimmed(themeColors().surface)
                                                    )
                                            )
                                    )
                                    .blur(200.dp)
            )
        }
        // In the focused layout, 130dp of vertical padding pushes the form down into the overlaid
        // artwork. Otherwise there is no vertical padding, because the image is placed inline
        // above the form.
        Column(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = if (showBanner) 130.dp else 0.dp)
        ) {
            // Unfocused layout: the artwork scrolls as the first element of the column.
            if (!showBanner) {
                Image(
                        painter = painterResource(id = R.drawable.voucher_cards),
                        contentDescription = "voucher cards",
                        modifier = Modifier.size(375.dp, 316.dp)
                )
            }
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                    text = stringResource(id = R.string.redeemVoucher),
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalColorPalette.current.primaryText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Edits go straight to the screen's voucherCode, and focus changes go to the banner
            // toggle.
            VoucherInputCard(
                    modifier = Modifier.fillMaxWidth(),
                    interactionSource = interactionSource,
                    focusRequester = focusRequester,
                    onFocusChanged = onFocusChanged,
                    onTextChange = onVoucherChange,
                    text = voucherCode,
                    onAction = {
                        // The keyboard's Done acts as the button below, and only while it is enabled.
                        if (voucherCode.isNotEmpty() && canRedeem && !isLoading) {
                            // Done is routed the same way as the button below: a blocked user goes
                            // to support, and everyone else redeems.
                            if (viewState.errorCode == "USER_BLOCKED") contactUs() else onRedeem()
                        }
                    }
            )
            // Placed directly under the field; it renders nothing unless there is both typed text
            // and an error.
            VoucherErrorMessage(
                    voucherCode = voucherCode,
                    viewState = viewState
            )
            Spacer(modifier = Modifier.height(16.dp))

            // The label depends on the error code. Codes without a branch, including the "UNKNOWN"
            // set on entry, show the redeem label.
            val buttonText: String =
                    when (viewState.errorCode) {
                        "TOO_MANY_ATTEMPTS" -> {
                            // The constant key starts the timer once when the lockout branch
                            // enters composition. If the error code changes and later returns to
                            // TOO_MANY_ATTEMPTS, the effect is composed again and runs again.
                            LaunchedEffect("starttimer") {
                                model.startTimer(viewState)
                            }
                            // True while remainingSeconds is positive, because formatTime returns
                            // "" for zero or below.
                            onTimerRunningChange(formatTime(remainingSeconds).isNotEmpty())
                            if (canRedeem) {
                                stringResource(id = R.string.redeemAndSubscribe)
                            } else {
                                // While locked, the label counts down. For example, 90 remaining
                                // seconds gives the tryAgainIn text followed by "00 : 01 : 30".
                                stringResource(id = R.string.tryAgainIn) + " " + formatTime(remainingSeconds)
                            }
                        }
                        "USER_BLOCKED" -> stringResource(id = R.string.contactSupport)
                        "INVALID_VOUCHER_CODE" -> stringResource(id = R.string.redeemAndSubscribe)
                        else -> stringResource(id = R.string.redeemAndSubscribe)
                    }

            // Same condition as enabled below, so the button looks disabled exactly when it cannot
            // be pressed.
            val buttonColor: Color =
                    if (voucherCode.isNotEmpty() && canRedeem) {
                        LocalColorPalette.current.surface
                    } else {
                        dimmed(LocalColorPalette.current.disabled)
                    }

            // The button is enabled only with a typed code and canRedeem. isLoading is passed
            // separately to ActionButton.
            ActionButton(
                    text = buttonText,
                    onClick = {
                        // A blocked user is sent to support instead of redeeming again
                        if (viewState.errorCode == "USER_BLOCKED") {
                            contactUs()
                        } else {
                            onRedeem()
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = voucherCode.isNotEmpty() && canRedeem,
                    isLoading = isLoading,
                    backgroundColor = buttonColor
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The legal and support links come last, below the action button.
            VoucherHelpSection(
                    contactUs = contactUs,
                    openPrivacyAndPolicy = openPrivacyAndPolicy,
                    openTermsOfService = openTermsOfService
            )
        }
    }
}

/**
 * Converts a second count to "HH : MM : SS" with two-digit padding. For example, 3725 gives 1 h, 2
 * min, 5 s, so "01 : 02 : 05". Zero or negative input returns "", which callers treat as the timer
 * having ended. Hours are not capped, so 360000 seconds gives "100 : 00 : 00".
 */
fun formatTime(time: Int): String {
    val hours = time / 3600
    val minutes = (time % 3600) / 60
    val seconds = time % 60
    return if (time > 0) {
        "${hours.pad()} : ${minutes.pad()} : ${seconds.pad()}"
    } else ""
}

/**
 * Left-pads values below 10 with a single zero, for example 7 becomes "07". Values of 10 or more
 * are returned unchanged, so 123 stays "123".
 */
fun Int.pad(): String {
    return if (this < 10) "0$this" else "$this"
}

/*
 * Builds the "more" settings screen in Compose: a title, an optional safe-mode toggle row, the
 * supplied menu items plus a subscriptions entry, user id and phone details, a login/logout row
 * and account deletion. User actions set saveable dialog flags, and confirmed actions launch
 * view-model calls in the view model's scope, so they keep running after the screen leaves
 * composition. Results come back through the view model's uiState, which drives the dialogs, the
 * loading overlay, navigation after logout and re-authentication with Google or Facebook.
 * signInWithGoogle starts the Google one-tap flow. The launcher registered in SettingsScreen
 * receives its result and hands a Firebase credential to the view model.
 */
package app.more

import account.UserIdLabel
import analytics.Tracker as AnalyticsTracker
import android.app.Activity
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.facebook.CallbackManager
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.GoogleAuthProvider
import app.ui.components.LoadingIndicator
import app.ui.components.AsyncImage
import dialogs.ConfirmationDialog
import icons.rememberIconPainter
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import menu.MenuItem
import localization.localizedString
import theme.ColorInactive
import theme.ColorPrimary
import theme.LocalAppColors
import app.theme.SystemBarsColor
import theme.titleColor
import timber.log.Timber
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.app1001.android.R

/**
 * Draws a 24 dp circle filled with the given colour. SelectableChip uses it as the knob of its
 * toggle.
 */
@Composable
fun SettingsIcon(
    modifier: Modifier = Modifier,
    color: Color,
) {
    Surface(
        modifier = modifier.size(24.dp),
        shape = CircleShape
    ) {
        Box(modifier = Modifier.background(color))
    }
}

/**
 * A toggle-style chip: when selected the knob is white and aligned to the end, otherwise gray and
 * aligned to the start. Padding comes before clickable in the modifier chain, so the 8 dp margin
 * around the chip does not respond to taps.
 */
@Composable
fun SelectableChip(
    selected: Boolean,
    modifier: Modifier = Modifier,
    onSelect: () -> Unit,
) {
    Surface(
        modifier = modifier
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .clickable { onSelect() },
        shape = RoundedCornerShape(16)
    ) {
        Box(contentAlignment = if (selected) Alignment.CenterEnd else Alignment.CenterStart) {
            SettingsIcon(color = if (selected) Color.White else Color.Gray)
        }
    }
}

/**
 * Shows the localized "more" title above a lazy list of menu item titles; tapping a title passes
 * that item to onNavItemClick.
 */
@Composable
fun MoreNavMenu(
    moreNavMenus: () -> List<MenuItem>,
    onNavItemClick: (MenuItem) -> Unit,
) {
    Column {
        Spacer(modifier = Modifier.height(36.dp))
        Text(
            text = localizedString(R.string.more),
            modifier = Modifier
                .padding(horizontal = 42.dp)
                .statusBarsPadding(),
            color = titleColor(LocalAppColors.current.primary),
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.h2
        )
        Spacer(modifier = Modifier.height(16.dp))
        LazyColumn(modifier = Modifier) {
            // The provider lambda is called again each time this scope recomposes, so the list
            // reflects whatever it returns at that moment.
            items(moreNavMenus()) { item ->
                Text(
                    text = item.title,
                    modifier = Modifier.clickable { onNavItemClick(item) }
                )
            }
        }
    }
}

/**
 * One 52 dp settings row: an optional icon and the title on the left, a SelectableChip on the
 * right. Both the whole row and the chip call onSelect. The title starts at 32 dp with no icon and
 * at 32 + 35 + 8 = 75 dp with an icon.
 */
@Composable
fun SettingsNavItem(
    selected: Boolean,
    icon: String,
    title: String,
    onSelect: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .padding(horizontal = 8.dp)
            .clickable { onSelect() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // An empty icon string skips the image load and keeps only the leading 32 dp spacer.
            if (icon.isNotEmpty()) {
                Spacer(modifier = Modifier.height(35.dp).width(32.dp))
                // All three painter arguments use the theme placeholder colour, so no other image
                // is drawn until the icon loads.
                AsyncImage(
                    icon,
                    null,
                    Modifier.size(35.dp),
                    ColorPainter(LocalAppColors.current.placeholder),
                    ColorPainter(LocalAppColors.current.placeholder),
                    ColorPainter(LocalAppColors.current.placeholder)
                )
                Spacer(modifier = Modifier.width(8.dp))
            } else {
                Spacer(modifier = Modifier.height(35.dp).width(32.dp))
            }
            Text(
                text = title,
                color = LocalAppColors.current.textPrimary,
                fontSize = 18.sp
            )
        }
        Box(
            modifier = Modifier.wrapContentSize(),
            contentAlignment = Alignment.Center
        ) {
            SelectableChip(selected = selected, onSelect = onSelect)
        }
    }
}

/**
 * Main settings screen. It reads the view model's uiState and the safe-mode flow, lays out the
 * scrollable sections, shows dialogs from saveable flags, and uses three LaunchedEffects to react
 * to logout, account results and re-authentication requests.
 */
@Composable
fun SettingsScreen(
    model: MoreSettingsViewModel = hiltViewModel(),
    isSafeModeEnable: StateFlow<SafeModeActivationState>,
    moreNavMenus: List<MenuItem>,
    onNavItemClick: (MenuItem) -> Unit,
    authState: AuthState,
    onLoginClick: () -> Unit,
    onLogoutSuccess: () -> Unit,
    onEnableSafeModeSwitch: () -> Unit,
) {
    // The status bar is transparent so content draws under it; the title's statusBarsPadding keeps
    // the text clear of the bar.
    SystemBarsColor(
        statusBarColor = Color.Transparent,
        navigationBarColor = LocalAppColors.current.background
    )
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Kept as a State object rather than delegated, so the safe-mode fields are read through
    // .value below.
    val isSafeModeStateFlow = isSafeModeEnable.collectAsStateWithLifecycle()

    // Dialog visibility flags use rememberSaveable, so an open dialog survives configuration
    // changes and activity recreation.
    var isLogoutDialog by rememberSaveable { mutableStateOf(false) }
    var isDeleteProfileDialog by rememberSaveable { mutableStateOf(false) }
    var isAccountNotExists by rememberSaveable { mutableStateOf(false) }
    var isShowNoLongerValidDialog by rememberSaveable { mutableStateOf(false) }
    var isShowDeletedDialog by rememberSaveable { mutableStateOf(false) }
    var isShowDeleteErrorDialog by rememberSaveable { mutableStateOf(false) }

    // Receives the result of the intent sender launched by signInWithGoogle. On RESULT_OK it reads
    // the Google ID token from the returned intent and turns it into a Firebase credential. Any
    // other result code, or a missing token, does nothing.
    val signInIntentLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val oneTapClient = Identity.getSignInClient(context)
            val credential = oneTapClient.getSignInCredentialFromIntent(result.data)
            credential.googleIdToken?.let {
                val googleCredential = GoogleAuthProvider.getCredential(it, null)
                // Launched in the view model's scope so the sign-in continues even if this
                // composable leaves composition.
                model.viewModelScope.launch { model.signInWithCredential(googleCredential) }
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.TopCenter)
        ) {
            Spacer(modifier = Modifier.height(36.dp))
            Text(
                text = localizedString(R.string.more),
                modifier = Modifier
                    .padding(horizontal = 42.dp)
                    .statusBarsPadding(),
                color = titleColor(LocalAppColors.current.primary),
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.h2
            )
            Spacer(modifier = Modifier.height(16.dp))
            // screenHorizontalPadding currently yields 0 dp, so this column adds no horizontal
            // inset of its own; its rows add their own start padding.
            Column(
                modifier = Modifier
                    .padding(horizontal = screenHorizontalPadding())
                    .verticalScroll(rememberScrollState())
            ) {

                // Safe Mode Section
                if (isSafeModeStateFlow.value.isSafeModeEnable && authState.isLoggedIn()) {
                    // Shown only when the safe-mode feature is enabled and the user is logged in.
                    // The chip reflects enableSafeModeSwitch. The empty icon gives the 32 dp
                    // leading spacer used by SettingsNavItem.
                    SettingsNavItem(
                        selected = isSafeModeStateFlow.value.enableSafeModeSwitch,
                        icon = "",
                        title = localizedString(R.string.familyModeFeatureName),
                        onSelect = onEnableSafeModeSwitch
                    )
                }

                // Navigation Menu
                val subscriptionsItem = MenuItem(
                    title = localizedString(R.string.mySubscriptions),
                    page = Page(slug = localizedString(R.string.mySubscriptions))
                )
                (moreNavMenus + listOf(subscriptionsItem)).forEach { item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The analytics event is recorded before navigation, for every
                                // item including the appended subscriptions entry.
                                AnalyticsTracker.getInstance().track(MoreMenuItemClickEvent)
                                onNavItemClick(item)
                            }
                            .height(52.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // rememberIconPainter can return null; a 35 dp spacer then takes the
                        // icon's place so the titles of all rows stay aligned.
                        rememberIconPainter(item.icon)?.let { painter ->
                            Image(
                                painter = painter,
                                contentDescription = item.title,
                                modifier = Modifier.height(35.dp).width(35.dp),
                                contentScale = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(LocalAppColors.current.primary)
                            )
                        } ?: Spacer(modifier = Modifier.height(35.dp).width(35.dp))
                        Spacer(modifier = Modifier.width(7.dp))
                        Text(
                            text = item.title,
                            color = LocalAppColors.current.textPrimary,
                            fontSize = 18.sp
                        )
                    }
                }

                // User Info Sections
                val userId = model.getUserId()
                // The user id block appears only for a non-empty id, whether or not the user is
                // logged in.
                if (userId.isNotEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 42.dp)
                    ) {
                        // The badge count drives the label styling: any value above 0 gives the
                        // primary colour and full alpha, while 0 or below gives the inactive
                        // colour and zero alpha.
                        val countdown = model.getBadgeCount().collectAsState().value
                        Text(
                            text = localizedString(R.string.userId),
                            color = LocalAppColors.current.textSecondary,
                            fontSize = 18.sp
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        UserIdLabel(
                            userId,
                            userIdColor(countdown),
                            userIdAlpha(countdown)
                        ) {
                            // Restarts the highlight countdown of the user id
                            if (model.badgeCountState.value == 0) {
                                // Resets the count to 3000 only when it has run out. A tap during
                                // a running countdown keeps the current value and only restarts
                                // the job below.
                                model.badgeCountState.value = 3000
                            }
                            // Cancelling the previous job first ensures only one countdown
                            // coroutine changes badgeCountState at a time.
                            model.sessionToken?.cancel()
                            // connectivityMonitor is passed as the coroutine context of the job,
                            // so it must be a CoroutineContext element.
                            model.sessionToken = model.viewModelScope.launch(model.connectivityMonitor) {
                                model.runUserIdCountdown()
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(32.dp))
                if (authState.isLoggedIn()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 42.dp)
                    ) {
                        // The phone number row is shown only for logged-in users.
                        val phoneNumber = model.getPhoneNumber()
                        Row(verticalAlignment = Alignment.Top) {
                            Text(
                                text = localizedString(R.string.phoneNumber) + ":",
                                color = LocalAppColors.current.textSecondary,
                                fontSize = 18.sp
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            // Forcing left-to-right text direction keeps the digits and any
                            // leading sign in order when the layout is right-to-left.
                            Text(
                                text = phoneNumber,
                                color = LocalAppColors.current.textSecondary,
                                fontSize = 18.sp,
                                style = TextStyle(textDirection = TextDirection.Ltr)
                            )
                        }
                    }
                }

                // Logout Section
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The same row serves as logout when logged in, after a confirmation
                            // dialog, and as a direct login otherwise.
                            if (authState.isLoggedIn()) {
                                isLogoutDialog = true
                            } else {
                                onLoginClick()
                            }
                        }
                        .padding(start = 42.dp, top = 42.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The same icon is used for both login and logout; only the text below changes
                    // with the auth state.
                    Icon(
                        painter = painterResource(R.drawable.login_icon),
                        contentDescription = "logout_icon",
                        modifier = Modifier.height(18.dp).width(18.dp),
                        tint = LocalAppColors.current.accent
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = localizedString(if (authState.isLoggedIn()) R.string.logout else R.string.login),
                        color = LocalAppColors.current.accent,
                        fontSize = 18.sp
                    )
                }

                // Account Management Section
                if (authState.isLoggedIn()) {
                    // Account deletion is offered only to logged-in users and is centred under the
                    // other sections. Tapping it opens a confirmation dialog first.
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .align(Alignment.CenterHorizontally)
                            .clickable { isDeleteProfileDialog = true }
                            .padding(vertical = 16.dp)
                    ) {
                        Text(
                            text = localizedString(R.string.deleteAccount),
                            modifier = Modifier.padding(12.dp),
                            color = LocalAppColors.current.error,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }

    // On confirm, logout and clearLocalData run as two separate jobs with no order enforced
    // between them, and clearSession runs without waiting for either. Navigation away happens
    // later, in the effect keyed on isLogOutSuccess.
    if (isLogoutDialog) {
        ConfirmationDialog(
            R.string.detailedLogoutQuestion,
            R.string.cancel,
            R.string.logout,
            onDismiss = { isLogoutDialog = false },
            onConfirm = {
                isLogoutDialog = false
                model.viewModelScope.launch { model.logout() }
                model.viewModelScope.launch { model.clearLocalData() }
                model.clearSession()
            }
        )
    }
    // The result of deleteAccount comes back through uiState as isDeleteFailed or
    // isAccountDeleted, which the effect below turns into dialogs.
    if (isDeleteProfileDialog) {
        ConfirmationDialog(
            R.string.deleteProfileDescription,
            R.string.cancel,
            onDismiss = { isDeleteProfileDialog = false },
            onConfirm = {
                isDeleteProfileDialog = false
                model.viewModelScope.launch { model.deleteAccount() }
            }
        )
    }
    // Single-button dialogs pass an empty onDismiss, so they close only through the confirm
    // button, which clears the flag.
    if (isAccountNotExists) {
        ConfirmationDialog(
            R.string.accountNotExistsErrorDescription,
            singleButton = true,
            onDismiss = {},
            onConfirm = { isAccountNotExists = false }
        )
    }
    // Confirming this dialog clears the flag and then navigates away through onLogoutSuccess.
    if (isShowNoLongerValidDialog) {
        ConfirmationDialog(
            R.string.accountNoLongerValid,
            singleButton = true,
            onDismiss = {},
            onConfirm = {
                isShowNoLongerValidDialog = false
                onLogoutSuccess()
            }
        )
    }
    if (isShowDeletedDialog) {
        ConfirmationDialog(
            R.string.accountSuccessfullyDeleted,
            singleButton = true,
            onDismiss = {},
            onConfirm = {
                isShowDeletedDialog = false
                onLogoutSuccess()
            }
        )
    }
    // The delete-error dialog also ends with onLogoutSuccess, the same as a successful deletion.
    if (isShowDeleteErrorDialog) {
        ConfirmationDialog(
            R.string.errorDeletingAccount,
            singleButton = true,
            onDismiss = {},
            onConfirm = {
                isShowDeleteErrorDialog = false
                onLogoutSuccess()
            }
        )
    }
    // The loading indicator is shown while the view model reports isLoading.
    if (uiState.isLoading) {
        LoadingIndicator()
    }

    // Navigation waits for both the view model to report isLogOutSuccess and authState to show
    // logged out.
    LaunchedEffect(uiState.isLogOutSuccess, authState) {
        // isLogOutSuccess is compared with true, so both null and false keep the user on this
        // screen.
        if (uiState.isLogOutSuccess == true && !authState.isLoggedIn()) {
            onLogoutSuccess()
        }
    }

    // Keyed on the whole uiState, so every new state re-checks all four flags. The flags are only
    // raised here; each dialog's confirm button lowers its own flag.
    LaunchedEffect(uiState) {
        if (uiState.isExpired) {
            isAccountNotExists = true
        }
        if (uiState.isUserInvalid) {
            isShowNoLongerValidDialog = true
        }
        if (uiState.isDeleteFailed) {
            isShowDeleteErrorDialog = true
        }
        if (uiState.isAccountDeleted) {
            isShowDeletedDialog = true
        }
    }

    // Keyed on the provider to sign in again with, so each new provider starts its login. This
    // also runs on first composition, so the provider is cleared once its login has started.
    LaunchedEffect(uiState.reAuthenticate) {
        when (uiState.reAuthenticate) {
            // The Google flow runs in the composition's own scope rather than inside the effect.
            // Clearing reAuthenticate below restarts this effect, which would cancel the effect's
            // child coroutines, but it does not cancel this separate job.
            Provider.GOOGLE -> {
                coroutineScope.launch {
                    signInWithGoogle(
                        context = context,
                        launcher = signInIntentLauncher,
                        onError = {}
                    )
                }
            }
            // The Facebook login is forced into web-only mode and asks for the email and
            // public_profile permissions. The context must be an ActivityResultRegistryOwner, such
            // as a ComponentActivity, or the cast throws.
            Provider.FACEBOOK -> {
                val callbackManager = CallbackManager.Factory.create()
                val loginManager = LoginManager.getInstance()
                loginManager.setLoginBehavior(LoginBehavior.WEB_ONLY)
                loginManager.logIn(
                    context as ActivityResultRegistryOwner,
                    callbackManager,
                    listOf("email", "public_profile")
                )
                // The first lambda passes the received token to signInWithFacebook; the second
                // lambda is empty.
                loginManager.registerCallback(
                    callbackManager,
                    FacebookLoginCallback(
                        { token -> model.signInWithFacebook(token) },
                        {}
                    )
                )
            }
            else -> Unit
        }
        // Writing null back changes this effect's key, so it runs once more with null, hits the
        // else branch, and writes null again.
        model.uiState.value = model.uiState.value.copy(reAuthenticate = null)
    }
}

/**
 * Returns 1.0 for any positive countdown, such as 3000, and 0.0 once it reaches 0 or goes below.
 */
fun userIdAlpha(countdown: Int): Float {
    return if (countdown <= 0) 0.0f else 1.0f
}

/**
 * Uses the same threshold as userIdAlpha: the primary colour while the countdown is positive, and
 * the inactive colour at 0 or below.
 */
fun userIdColor(countdown: Int): Color {
    return if (countdown <= 0) ColorInactive else ColorPrimary
}

@Composable
fun screenHorizontalPadding(): Dp {
    if (LocalConfiguration.current.screenWidthDp >= 0) {
    }
    return 0.dp
}

/**
 * Starts the Google one-tap sign-in. The server client id from resources makes the returned ID
 * token usable for the Firebase credential built in the launcher callback. Turning off filtering
 * by authorized accounts lists every Google account on the device. Only the intent is launched
 * here; the launcher in SettingsScreen handles the result.
 */
suspend fun signInWithGoogle(
    context: Context,
    launcher: androidx.activity.compose.ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    onError: () -> Unit
) {
    val webClientId = context.getString(R.string.default_web_client_id)
    val oneTapClient = Identity.getSignInClient(context)
    val signInRequest = BeginSignInRequest.builder()
        .setGoogleIdTokenRequestOptions(
            BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true)
                .setServerClientId(webClientId)
                .setFilterByAuthorizedAccounts(false)
                .build()
        )
        .build()

    try {
        // await suspends until the one-tap request resolves, and a failed request arrives here as
        // an exception.
        val beginSignInResult = oneTapClient.beginSignIn(signInRequest).await()
        launcher.launch(
            IntentSenderRequest.Builder(beginSignInResult.pendingIntent.intentSender).build()
        )
    } catch (e: Exception) {
        // Every exception is logged, but onError is called only for ApiException.
        Timber.d("signInWithGoogle")
        Timber.e(e)
        if (e is ApiException) {
            onError()
        }
    }
}

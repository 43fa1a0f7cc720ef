/*
 * Builds the app's main screen. It creates a HomeNavigator from the scaffold state, the
 * bottom-sheet navigator and the nav controller, and collects the cast, connectivity, VPN, auth,
 * cast error, subscription and safe-mode flows into Compose state. The menu is filtered by login
 * state, gets MoreMenuItem when it is long, and has its first entry retargeted to the starting
 * destination if needed. AppScaffold then hosts the bottom bar, a lock button, the navigation
 * graph and dialogs driven by that state. Launched effects track cast media, save a bookmark when
 * a cast session ends and open the cast dialog on connect.
 */
package actions

import android.annotation.SuppressLint
import android.content.Intent
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FabPosition
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarHost
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import castmodel.CastMedia
import castmodel.CastConnectionState as CastStatus
import castmodel.CastPlayerState as CastStatusValue
import app.navigation.HomeNavigator
import app.ui.components.connectivityStatus
import app.ui.components.vpnStatus
import network.ConnectivityManager
import network.VpnDetector
import tv.accedo.elevate.domain.util.ConnectionState
import cast.MiniControllerView
import app.viewmodel.onMainScreenStarted
import app.viewmodel.showSafeModeDialog
import app.ui.components.Destinations
import menu.MenuItem
import app.ui.components.MoreMenuItem
import navigation.SubNavigationRoute as SubNavigationRoute2
import app.ui.dialogs.CastDialog
import app.ui.dialogs.ErrorDialog
import app.ui.dialogs.SafeModeDialog
import app.ui.dialogs.SuperCellDialog
import app.ui.components.AppScaffold
import tv.accedo.elevate.feature.player.brightcove.CastErrorState
import theme.LocalAppColors
import app.theme.SystemBarsColor
import com.google.accompanist.insets.ui.BottomNavigation
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.SuperCellSubscriptionState
import tv.accedo.vdk.chromecast.CastDelegate
import tv.app1001.android.R

/**
 * Everything after the empty-menu check depends on at least one navigation item. Both the scaffold
 * and the cast effects are skipped until items arrive.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun MainScreen(
    viewModel: ElevateViewModel,
    connectivityManager: ConnectivityManager,
    vpnDetector: VpnDetector,
    applicationStatus: ApplicationStatus,
    isConnected: Boolean,
    vpnTimeout: Long,
    startingDestination: MenuItem,
    navigationMenuItems: List<MenuItem>,
    subNavigationItems: List<SubNavigationRoute2>,
    castDelegate: CastDelegate,
    intentState: State<Intent?>,
    authStateFlow: StateFlow<AuthState>,
    castErrorFlow: StateFlow<CastErrorState>,
    updateCastErrorFlow: (CastErrorState) -> Unit,
    openPlayer: (Media) -> Unit,
    onNewLanguageSet: (String) -> Unit,
    onRetryAppInit: () -> Unit,
    updateBookmark: (Long, Long) -> Unit,
    onLaunchCastExpandedView: (Intent) -> Unit,
    isFamilyMode: Boolean,
    isSafeMode: Boolean,
    localeCode: String,
    specialPagesEntries: SpecialPagesEntries,
    safeModeActivationState: StateFlow<SafeModeActivationState>,
    userSubscriptionType: () -> PackageType
) {
    // Both the status bar and the navigation bar take the theme background color.
    SystemBarsColor(
        statusBarColor = LocalAppColors.current.background,
        navigationBarColor = LocalAppColors.current.background
    )
    // Keyed on Unit, so onMainScreenStarted runs once each time MainScreen enters composition, not
    // on every recomposition. It sits before the empty check, so it runs even with no menu items.
    LaunchedEffect(Unit) {
        viewModel.onMainScreenStarted()
    }
    // With an empty menu this composable emits no scaffold, navigation, dialogs or cast effects.
    // The rest appears on the first recomposition where items exist.
    if (navigationMenuItems.isEmpty()) return

    val scaffoldState = rememberScaffoldState()
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    val navController = rememberNavController()
    // Read the configuration so that resources are refreshed when it changes
    LocalConfiguration.current
    val resources = LocalContext.current.resources
    val coroutineScope = rememberCoroutineScope()
    // A new HomeNavigator is built whenever any key changes. For example, resources can differ
    // after a configuration change, because LocalConfiguration is read above.
    val appState = remember(scaffoldState, bottomSheetNavigator, navController, Destinations, resources, coroutineScope) {
        HomeNavigator(scaffoldState, bottomSheetNavigator, navController, Destinations, resources, coroutineScope)
    }
    // The superCellEvents collector is launched once per flow, so it reads the navigator through
    // this updated state and uses the latest HomeNavigator rather than the one captured at launch.
    val currentAppState by rememberUpdatedState(appState)

    // Keyed on the flow itself, so collection restarts only if the view model hands out a
    // different flow. Each event runs the subscribe routing with the current auth state, always
    // with PackageType.Free.
    LaunchedEffect(viewModel.superCellEvents) {
        viewModel.superCellEvents.collect {
            // The second argument is true only when the view model reports a non-empty current
            // media id.
            currentAppState.navigateToSubscribe(
                viewModel.authState.value,
                viewModel.currentMediaId().isNotEmpty(),
                PackageType.Free,
                null
            )
        }
    }

    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED.
    val castState by castDelegate.castState.collectAsStateWithLifecycle()
    // The synchronous state() and isVpnConnected() values serve as initial states until their
    // flows emit.
    val connectionState by connectivityManager.observeState()
        .collectAsStateWithLifecycle(connectivityManager.state())
    val isVpnDetected by vpnDetector.observeVpnState()
        .collectAsStateWithLifecycle(vpnDetector.isVpnConnected())
    val authState by authStateFlow.collectAsStateWithLifecycle()
    val castError by castErrorFlow.collectAsStateWithLifecycle()
    val superCellSubscription: SuperCellSubscriptionState by viewModel.superCellSubscriptionState.collectAsStateWithLifecycle()
    // Holds the most recent cast media seen. It is written only by the cast effects below and
    // reset to Empty when the cast connection ends or playback resumes on a suspended session.
    var lastCastMedia by remember { mutableStateOf(CastMedia.Empty) }
    var showCastDialog by remember { mutableStateOf(false) }
    val safeModeState by safeModeActivationState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Recomputed when authState or navigationMenuItems change. An item is kept if its flag matches
    // the login state, or if both flags are false. For example, a logged-out user loses items
    // marked only visibleWhenLoggedIn, while an item with both flags false stays for everyone.
    val navigationItems by remember(authState, navigationMenuItems) {
        derivedStateOf {
            var items: List<MenuItem> = navigationMenuItems.filter { item ->
                (item.visibleWhenLoggedIn && authState.isLoggedIn()) ||
                    (item.visibleWhenLoggedOut && !authState.isLoggedIn()) ||
                    (!item.visibleWhenLoggedIn && !item.visibleWhenLoggedOut)
            }
            // With six items left after filtering, MoreMenuItem is inserted at index 4. The result
            // is seven entries: the first four items, More, then items 4 and 5, so More becomes
            // the fifth tab. With exactly five items nothing is inserted.
            if (items.size > 5) {
                items = items.toMutableList().apply { add(4, MoreMenuItem) }
            }
            // The first item points to the starting destination when it is not part of the menu
            if (!items.contains(startingDestination)) {
                // contains uses MenuItem equality. Only the first item's page id and route are
                // replaced, and its other fields are kept.
                items = items.mapIndexed { index, item ->
                    if (index == 0) {
                        item.copy(
                            page = item.page.copy(id = startingDestination.page.id),
                            route = startingDestination.route
                        )
                    } else {
                        item
                    }
                }
            }
            items
        }
    }

    val currentBackStackEntry by appState.navController.currentBackStackEntryAsState()
    // Falls back to the first item's route, then to "noop" when both are null, so the prefix match
    // below always has a string.
    val currentRoute = currentBackStackEntry?.destination?.route
        ?: navigationItems.firstOrNull()?.route
        ?: "noop"
    // Keyed on the back stack entry and the items, both captured when the block is created. The
    // structural policy skips recomposition while the index is unchanged.
    val selectedIndex by remember(currentBackStackEntry, navigationItems) {
        derivedStateOf(structuralEqualityPolicy()) {
            // Matches the first item whose route is a prefix of the current route, so
            // "home/detail" selects an item with route "home". Indexes 5 and above become -1, and
            // no match also yields -1.
            val index = navigationItems.map { it.route }.indexOfFirst { currentRoute.startsWith(it) }
            if (index <= 4) index else -1
        }
    }

    AppScaffold(
        modifier = Modifier.fillMaxSize().systemBarsPadding(),
        scaffoldState = appState.scaffoldState,
        bottomBar = {
            if (connectionState is ConnectionState.Available && applicationStatus == ApplicationStatus.ACTIVE) {
                Column {
                    MiniControllerView(
                        modifier = Modifier.fillMaxWidth(),
                        castDelegate = castDelegate,
                        onLaunchCastExpandedView = onLaunchCastExpandedView
                    )
                    BottomNavigationBar(appState, navigationItems)
                }
            }
        },
        snackbarHost = { SnackbarHost(it) },
        floatingActionButton = {
            if (authState.isLoggedIn()) {
                // The lock button shows only for a logged-in user when safe mode is enabled, the
                // first tab is selected, the safe-mode switch flag is false and no premium popup
                // is pending.
                if (safeModeState.isSafeModeEnable && selectedIndex == 0 &&
                    !safeModeState.enableSafeModeSwitch &&
                    !superCellSubscription.isEligiblePremiumPopupShow
                ) {
                    FloatingActionButton(
                        onClick = { viewModel.showSafeModeDialog() },
                        modifier = Modifier
                            .wrapContentSize()
                            .border(1.5.dp, LocalAppColors.current.outline, RoundedCornerShape(16.dp)),
                        shape = RoundedCornerShape(16.dp),
                        backgroundColor = LocalAppColors.current.background,
                        content = { Icon(Icons.Filled.Lock, contentDescription = null) }
                    )
                }
            }
        },
        floatingActionButtonPosition = FabPosition.Center,
        isFloatingActionButtonDocked = false
    ) { innerPaddingModifier ->
        Box(modifier = Modifier.padding(innerPaddingModifier)) {
            // The graph receives the unfiltered navigationMenuItems as pageItems and the filtered
            // list through pageItemsState. The rememberUpdatedState wrappers hand it State objects
            // whose values follow later recompositions.
            AppNavGraph(
                startItem = startingDestination,
                pageItems = navigationMenuItems,
                specialPages = specialPagesEntries,
                routeEntries = subNavigationItems,
                startRoute = startingDestination.route,
                actions = appState,
                authState = rememberUpdatedState(authState),
                subscriptionType = userSubscriptionType,
                viewModel = viewModel,
                isFirstLaunch = isSafeMode,
                isAuthenticated = authState.isLoggedIn(),
                pageItemsState = rememberUpdatedState(navigationItems),
                superCellSubscriptionState = rememberUpdatedState(superCellSubscription),
                onRetry = onRetryAppInit,
                onOpenPlayer = openPlayer,
                onRouteSelected = onNewLanguageSet
            )
        }
        // The banners are drawn over the content using the inner padding. The VPN banner needs
        // both a detected VPN and the isConnected parameter to be true.
        connectivityStatus(innerPaddingModifier, connectionState is ConnectionState.Available)
        vpnStatus(innerPaddingModifier, isVpnDetected && isConnected, vpnTimeout)
        // Both dialog buttons reset the error to None, which removes the dialog on the next
        // recomposition. The remembered lambdas are rebuilt only if updateCastErrorFlow changes.
        when (castError) {
            CastErrorState.GeoBlocked -> ErrorDialog(
                message = R.string.geoblockContentErrorDescription,
                onDismiss = remember(updateCastErrorFlow) { { updateCastErrorFlow(CastErrorState.None) } },
                onConfirm = remember(updateCastErrorFlow) { { updateCastErrorFlow(CastErrorState.None) } }
            )
            CastErrorState.ContentUnavailable -> ErrorDialog(
                message = R.string.videoPlayerContentUnavailable,
                onDismiss = remember(updateCastErrorFlow) { { updateCastErrorFlow(CastErrorState.None) } },
                onConfirm = remember(updateCastErrorFlow) { { updateCastErrorFlow(CastErrorState.None) } }
            )
            else -> Unit
        }
        // The dialog shows for either the premium popup or an account-page navigation event.
        // isEligibleSuperCellPremium tells it which case applies, and confirm acts on the current
        // auth and subscription state.
        SuperCellDialog(
            show = superCellSubscription.isEligiblePremiumPopupShow || superCellSubscription.superCellAccountPageNavigationEvent,
            onDismiss = SuperCellExitAction(viewModel),
            onCancel = SuperCellRemindMeLaterRef(viewModel),
            onConfirm = { onSuperCellConfirmed(appState, authState, viewModel, context, superCellSubscription) },
            isEligibleSuperCellPremium = superCellSubscription.isEligiblePremiumPopupShow,
            packageType = superCellSubscription.packageType
        )
        // Visibility comes solely from the safe-mode state flow; the three callbacks route back to
        // the view model.
        SafeModeDialog(
            show = safeModeState.showSafeModeDialog,
            onDismiss = DismissSafeModeDialogAction(viewModel),
            onEnable = TurnOnFamilyModeAction(viewModel),
            onDisable = { viewModel.disableSafeMode() }
        )
    }

    // Runs on every recomposition of MainScreen with the current intent value, outside the
    // scaffold content.
    HandleIntent(intentState.value, appState)

    LaunchedEffect(castState.playback.media) {
        // Records non-empty media. It also records Empty while the playback status is UNKNOWN.
        if (castState.playback.media != CastMedia.Empty || castState.playback.status == CastStatusValue.UNKNOWN) {
            lastCastMedia = castState.playback.media
        }
    }
    LaunchedEffect(castState.session) {
        // When the session becomes null after playback with a positive position and duration,
        // those values are saved. For example, position 120000 and duration 3600000 give
        // updateBookmark(120000, 3600000). A zero on either side skips the save. The effect also
        // runs on first composition.
        if (castState.session == null && castState.playback.position > 0L && castState.playback.duration > 0L) {
            val playback = castState.playback
            updateBookmark(playback.position, playback.duration)
        }
    }
    LaunchedEffect(castState.status, castState.session, castState.playback.status) {
        // A fully disconnected cast clears the remembered media. A suspended or disconnected
        // session clears it only if media was remembered and playback is PLAYING.
        if (castState.status == CastStatus.NOT_CONNECTED && castState.session == null) {
            lastCastMedia = CastMedia.Empty
        } else if (castState.session?.isSuspended == true || castState.session?.isDisconnected == true) {
            if (lastCastMedia != CastMedia.Empty && castState.playback.status == CastStatusValue.PLAYING) {
                lastCastMedia = CastMedia.Empty
            }
        }
    }
    LaunchedEffect(castState.status) {
        // Only the change to CONNECTED opens the dialog, and only when the preference does not
        // disable it. Other statuses leave the flag as it is.
        if (castState.status == CastStatus.CONNECTED) {
            showCastDialog = !viewModel.castPreferences.isCastDialogDisabled()
        }
    }
    // The dialog stays up until dismissed; the "don't show again" choice is written straight to
    // the view model.
    CastDialog(
        show = showCastDialog,
        onDismiss = { showCastDialog = false },
        onDontShowAgainChanged = { viewModel.setCastDialogDisabled(it) }
    )
}

/**
 * Repeats MainScreen's selected-index rule from the same back stack. The whole bar is hidden when
 * the current route matches none of the first five items.
 */
@Composable
fun BottomNavigationBar(appState: HomeNavigator, items: List<MenuItem>) {
    val context = LocalContext.current
    val currentBackStackEntry by appState.navController.currentBackStackEntryAsState()
    val currentRoute = currentBackStackEntry?.destination?.route
        ?: items.firstOrNull()?.route
        ?: "noop"
    val selectedIndex by remember(currentBackStackEntry, items) {
        derivedStateOf(structuralEqualityPolicy()) {
            val index = items.map { it.route }.indexOfFirst { currentRoute.startsWith(it) }
            if (index <= 4) index else -1
        }
    }
    // Rebuilt only when the route changes. Several items can count as selected if their routes
    // share a prefix.
    val isSelected = remember(currentRoute) { { item: MenuItem -> currentRoute.startsWith(item.route) } }
    if (selectedIndex != -1) {
        BottomNavigation(
            modifier = Modifier,
            backgroundColor = LocalAppColors.current.background,
            contentColor = LocalAppColors.current.onBackground
        ) {
            // Only the first five items become tabs, so with MoreMenuItem inserted at index 4 the
            // items after it are not shown here.
            BottomNavigationContent(items.take(5), isSelected, appState, context)(this)
        }
    }
}

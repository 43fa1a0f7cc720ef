/*
 * Registers one Compose destination on a navigation graph and draws the main screen from collected
 * application state. The class is itself a function of NavGraphBuilder, so it can be passed
 * wherever a graph-building lambda is expected. Its constructor gathers flows, handlers and
 * services, and it forwards them unchanged to MainScreen. The screen is drawn only when the state
 * has a status other than NO_OP or ERROR, at least one navigation menu and a starting menu;
 * otherwise the destination renders nothing. Each new state emission recomposes the content and
 * checks that condition again.
 */
package app.navigation

import android.content.Intent
import actions.MainScreen
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.feature.player.brightcove.CastErrorState
import app.viewmodel.ApplicationState
import network.ConnectivityManager
import network.VpnDetector
import tv.accedo.elevate.app.BookmarkUpdateHandler
import tv.accedo.elevate.app.CastErrorHandler
import tv.accedo.elevate.app.CastExpandedIntentBlock
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.app.LanguageChangeHandler
import tv.accedo.elevate.app.ReloadConfigurationAction
import tv.accedo.elevate.app.SubscriptionCheckHandler
import tv.accedo.elevate.app.PackageTypeProvider
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * Keeps no state of its own beyond its constructor arguments, which are only read inside the
 * composable content and passed on to MainScreen.
 */
internal class MainNavGraph(
    private val applicationStateFlow: StateFlow<ApplicationState>,
    private val viewModel: ElevateViewModel,
    private val connectivityManager: ConnectivityManager,
    private val vpnDetector: VpnDetector,
    private val castDelegate: CastDelegate,
    private val intentState: State<Intent?>,
    private val authStateFlow: StateFlow<AuthState>,
    private val castErrorFlow: StateFlow<CastErrorState>,
    private val castErrorHandler: CastErrorHandler,
    private val subscriptionUpdateHandler: SubscriptionCheckHandler,
    private val languageChangeHandler: LanguageChangeHandler,
    private val reloadConfigurationHandler: ReloadConfigurationAction,
    private val bookmarkUpdateHandler: BookmarkUpdateHandler,
    private val updateCastExpandedIntent: CastExpandedIntentBlock,
    private val safeModeActivationState: StateFlow<SafeModeActivationState>,
    private val userSubscriptionType: PackageTypeProvider,
) : (NavGraphBuilder) -> Unit {

    /**
     * Inside the content block the local `state` is the collected application state.
     */
    override fun invoke(graph: NavGraphBuilder) {
        // Other navigation calls reach this screen through the route "main_destination", so it
        // must match the string they use.
        graph.composable(
            route = "main_destination",
            content = {
                val state = applicationStateFlow.collectAsState()
                if (state.value.applicationStatus !== ApplicationStatus.NO_OP
                    && state.value.applicationStatus !== ApplicationStatus.ERROR
                    && state.value.navigationMenus.isNotEmpty()
                    && state.value.startingNavigationMenu != null
                ) {
                    // Each value below is read from the same collected state whose fields passed
                    // the guard, so MainScreen gets arguments from one consistent emission.
                    val applicationStatus = state.value.applicationStatus
                    val blockVPNConnection = state.value.blockVPNConnection
                    val vpnErrorBarDisableAfter = state.value.vpnErrorBarDisableAfter
                    // This field is nullable, so the guard's non-null check is what makes the !!
                    // in the MainScreen call below hold; removing that check would let a null
                    // starting menu throw here.
                    val startingNavigationMenu = state.value.startingNavigationMenu
                    val navigationMenus = state.value.navigationMenus
                    val subNavigationRoutes = state.value.subNavigationRoutes

                    // These two flags are passed to MainScreen as isFamilyMode and isSafeMode
                    // respectively, so that pairing must be kept if either side is renamed.
                    val searchEnabled = state.value.searchEnabled
                    val recommendationsEnabled = state.value.recommendationsEnabled

                    val configLocaleCode = state.value.localeCode
                    val specialPagesEntries = state.value.specialPagesEntries

                    // Several values change name on the way in: blockVPNConnection becomes
                    // isConnected, vpnErrorBarDisableAfter becomes vpnTimeout, and the handlers
                    // become callbacks such as openPlayer and onRetryAppInit; a mismatch would
                    // compile as long as the types agree.
                    MainScreen(
                        viewModel = viewModel,
                        connectivityManager = connectivityManager,
                        vpnDetector = vpnDetector,
                        applicationStatus = applicationStatus,
                        isConnected = blockVPNConnection,
                        vpnTimeout = vpnErrorBarDisableAfter,
                        startingDestination = startingNavigationMenu!!,
                        navigationMenuItems = navigationMenus,
                        subNavigationItems = subNavigationRoutes,
                        castDelegate = castDelegate,
                        intentState = intentState,
                        authStateFlow = authStateFlow,
                        castErrorFlow = castErrorFlow,
                        updateCastErrorFlow = castErrorHandler,
                        openPlayer = subscriptionUpdateHandler,
                        onNewLanguageSet = languageChangeHandler,
                        onRetryAppInit = reloadConfigurationHandler,
                        updateBookmark = bookmarkUpdateHandler,
                        onLaunchCastExpandedView = updateCastExpandedIntent,
                        isFamilyMode = searchEnabled,
                        isSafeMode = recommendationsEnabled,
                        localeCode = configLocaleCode,
                        specialPagesEntries = specialPagesEntries,
                        safeModeActivationState = safeModeActivationState,
                        userSubscriptionType = userSubscriptionType
                    )
                }
            }
        )
    }
}

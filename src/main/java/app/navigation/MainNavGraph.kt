package app.navigation

import android.content.Intent
import actions.MainScreen
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import kotlinx.coroutines.flow.StateFlow
import app.player.ScreenState
import app.viewmodel.ApplicationState
import nk.AppConfig
import nk.AppPreferences
import tv.accedo.elevate.app.BookmarkUpdateHandler
import tv.accedo.elevate.app.CastErrorHandler
import tv.accedo.elevate.app.CastExpandedIntentBlock
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.app.LanguageChangeHandler
import tv.accedo.elevate.app.ReloadConfigurationAction
import tv.accedo.elevate.app.SubscriptionCheckHandler
import tv.accedo.elevate.app.ViewModelAccessor
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * Builds the main destination of a navigation graph. It is a function of NavGraphBuilder, so it
 * can be passed wherever a graph-builder lambda is expected. Constructor values are forwarded to
 * MainScreen unchanged.
 */
internal class MainNavGraph(
    private val state: StateFlow<ApplicationState>,
    private val viewModel: ElevateViewModel,
    private val config: AppConfig,
    private val preferences: AppPreferences,
    private val castDelegate: CastDelegate,
    private val intent: State<Intent?>,
    private val authState: StateFlow<AuthState>,
    private val userState: StateFlow<ScreenState>,
    private val onItemSelected: CastErrorHandler,
    private val onMediaSelected: SubscriptionCheckHandler,
    private val onTextChanged: LanguageChangeHandler,
    private val onAction: ReloadConfigurationAction,
    private val onProgress: BookmarkUpdateHandler,
    private val onIntentReceived: CastExpandedIntentBlock,
    private val safeModeState: StateFlow<SafeModeActivationState>,
    private val packageType: ViewModelAccessor,
) : (NavGraphBuilder) -> Unit {

    /**
     * Inside the content block the local `state` shadows the constructor flow. Its own initializer
     * still reads the flow property, because the local is not yet in scope there.
     */
    override fun invoke(graph: NavGraphBuilder) {
        // Nothing is drawn at "main_destination" until four things hold: the status is neither
        // NO_OP nor ERROR, there is at least one navigation menu, and a starting menu is set.
        // After that, MainScreen recomposes on each emitted state.
        graph.composable(
            route = "main_destination",
            content = {
                val state = state.collectAsState()
                if (state.value.applicationStatus !== ApplicationStatus.NO_OP
                    && state.value.applicationStatus !== ApplicationStatus.ERROR
                    && state.value.navigationMenus.isNotEmpty()
                    && state.value.startingNavigationMenu != null
                ) {
                    // These values come from the collected state that just passed the condition
                    // above.
                    val applicationStatus = state.value.applicationStatus
                    val blockVPNConnection = state.value.blockVPNConnection
                    val vpnErrorBarDisableAfter = state.value.vpnErrorBarDisableAfter
                    val startingNavigationMenu = state.value.startingNavigationMenu
                    val navigationMenus = state.value.navigationMenus
                    val subNavigationRoutes = state.value.subNavigationRoutes

                    val searchEnabled = state.value.searchEnabled
                    val recommendationsEnabled = state.value.recommendationsEnabled

                    val configLocaleCode = state.value.localeCode
                    val specialPagesEntries = state.value.specialPagesEntries

                    // The non-null assertion on startingNavigationMenu relies on the null check in
                    // the condition above.
                    MainScreen(
                        viewModel = viewModel,
                        config = config,
                        preferences = preferences,
                        applicationStatus = applicationStatus,
                        blockVPNConnection = blockVPNConnection,
                        vpnErrorBarDisableAfter = vpnErrorBarDisableAfter,
                        startingNavigationMenu = startingNavigationMenu!!,
                        navigationMenus = navigationMenus,
                        subNavigationRoutes = subNavigationRoutes,
                        castDelegate = castDelegate,
                        intent = intent,
                        authState = authState,
                        userState = userState,
                        onItemSelected = onItemSelected,
                        onMediaSelected = onMediaSelected,
                        onTextChanged = onTextChanged,
                        onAction = onAction,
                        onProgress = onProgress,
                        onIntentReceived = onIntentReceived,
                        searchEnabled = searchEnabled,
                        recommendationsEnabled = recommendationsEnabled,
                        configLocaleCode = configLocaleCode,
                        specialPagesEntries = specialPagesEntries,
                        safeModeState = safeModeState,
                        packageType = packageType
                    )
                }
            }
        )
    }
}

/*
 * Holds the app-wide state for the Android client and exposes it to the UI as read-only StateFlows
 * and as one-shot Channel event flows. At construction, coroutines in viewModelScope start that
 * track auth, rerun the safe-mode check on refresh and token signals, reload configuration when
 * connectivity returns, and begin the ISP auto-login chain. That chain runs getIspData, then
 * processAutoLogin, then checkUserOfSuperCell, then checkEligibleSuperCellPremiumStatus, and ends
 * in a write to the SuperCell subscription state. Configuration loading resolves one
 * ApplicationStatus plus the navigation menus, and within this class every write to the
 * application state goes through the compare-and-set loop in updateUiState.
 */
package tv.accedo.elevate.app

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecase.PlayerState
import tv.accedo.elevate.domain.model.Asset
import app.viewmodel.ApplicationState
import app.viewmodel.disableChromecastDialog
import app.viewmodel.authStateFlowCollector
import app.viewmodel.observeChromecastFlag
import app.viewmodel.observeTokenError
import app.viewmodel.viewModelInit
import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import app.account.AppDataProvider
import tv.accedo.elevate.app.viewmodel.MediaEvent
import tv.accedo.elevate.app.viewmodel.MediaPlayRequest
import tv.accedo.elevate.domain.util.ConnectionState
import app.control.AccedoControlRepositoryImpl
import app.core.isDebuggable
import datasource.SubscriptionDataSourceImpl
import app.category.ViewAllRoute
import dialog.DialogState
import login.firebase.FirebaseStatusTokenObserver
import analytics.Tracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.usecase.BookmarkRepository
import tv.accedo.elevate.feature.player.brightcove.CastErrorState
import local.LocalAnalyticsDataSourceHelper
import local.LocalUserAuthDataSource
import navigation.NavMenuToNavigationItemMapper
import navigation.RouteMapToSubNavigationItemMapper
import navigation.SubNavigationRoute as SubNavigationItem
import network.ConnectivityManager
import network.VpnDetector
import observer.ApplicationObserver
import app.player.ScreenState
import resources.StringResourceProvider
import timber.log.Timber
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.isp.ISPActivationState
import tv.accedo.elevate.domain.model.isp.ISPResponse
import tv.accedo.elevate.domain.model.isp.ISPType
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.elevate.domain.model.safeMode.SafeModeValues
import tv.accedo.elevate.domain.model.subscription.EligibilityStatus
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.SuperCellSubscriptionState
import usecase.AccountUseCaseImpl
import usecase.ActivateAccountOsnImpl
import usecase.ActivateAccountTodImpl
import app.usecase.AuthTokenImpl
import app.usecase.CheckEligibilitySuperCellImpl
import app.usecase.CheckGeoLockImpl
import usecase.CheckSideLoadImpl
import usecase.ConfigProviderImpl
import app.usecase.CreateUserMuidImpl
import app.usecase.GetAccountImpl
import usecase.GetApplicationConfigurationImpl
import usecase.GetApplicationStatusImpl
import usecase.GetIspDataImpl
import usecase.GetSafeModeSettingsImpl
import app.usecase.GetSafeModeStatusImpl
import usecase.GetUserProfileImpl
import usecase.LogoutUserImpl
import usecase.ObserveAuthStateImpl
import app.usecase.PostSafeModeStatusImpl
import usecase.RegisterDeviceImpl
import usecase.SyncSubscriptionImpl
import app.usecase.UserSuperCellUseCase
import usecase.ValidateSessionImpl

/**
 * Constructor parameters declared without val (dispatcher, observeAuthState,
 * firebaseStatusTokenObserver) can be used only by property initializers and the init block, which
 * is where each one is read.
 */
class ElevateViewModel(
    dispatcher: CoroutineDispatcher,
    internal val applicationObserver: ApplicationObserver,
    private val accedoControlRepository: AccedoControlRepositoryImpl,
    val connectivityManager: ConnectivityManager,
    private val getAccount: GetAccountImpl,
    private val getApplicationStatus: GetApplicationStatusImpl,
    private val getApplicationConfiguration: GetApplicationConfigurationImpl,
    private val checkGeoLock: CheckGeoLockImpl,
    internal val logoutUser: LogoutUserImpl,
    private val checkSideLoad: CheckSideLoadImpl,
    private val navMenuToNavigationItemMapper: NavMenuToNavigationItemMapper,
    private val routeMapToSubNavigationItemMapper: RouteMapToSubNavigationItemMapper,
    internal val createUserMuid: CreateUserMuidImpl,
    private val stringResourceProvider: StringResourceProvider,
    private val activateAccountOsn: ActivateAccountOsnImpl,
    private val activateAccountTod: ActivateAccountTodImpl,
    private val subscriptionDataSource: SubscriptionDataSourceImpl,
    internal val getIspData: GetIspDataImpl,
    internal val localUserAuthDataSource: LocalUserAuthDataSource,
    internal val localAnalyticsDataSourceHelper: LocalAnalyticsDataSourceHelper,
    private val getSafeModeSettings: GetSafeModeSettingsImpl,
    private val accountUseCase: AccountUseCaseImpl,
    private val configProvider: ConfigProviderImpl,
    private val registerDevice: RegisterDeviceImpl,
    private val userSuperCell: UserSuperCellUseCase,
    private val getAuthToken: AuthTokenImpl,
    private val getUserProfile: GetUserProfileImpl,
    private val checkEligibilitySuperCell: CheckEligibilitySuperCellImpl,
    private val getSafeModeStatus: GetSafeModeStatusImpl,
    private val postSafeModeStatus: PostSafeModeStatusImpl,
    private val syncSubscription: SyncSubscriptionImpl,
    private val deviceInfo: DeviceInfo,
    internal val validateSession: ValidateSessionImpl,
    val vpnDetector: VpnDetector,
    observeAuthState: ObserveAuthStateImpl,
    firebaseStatusTokenObserver: FirebaseStatusTokenObserver,
    internal val bookmarkRepository: BookmarkRepository,
) : ViewModel() {
    var getAccountProcess: Job? = null
    // Written by openPlayer and read by currentMediaId; nothing else in this class clears it.
    var currentMedia: Media? = null

    // With SharingStarted.Eagerly, collection starts at once in viewModelScope. Until the first
    // emission the value is Anonymous, so isUserLoggedIn also starts as false.
    val authState: StateFlow<AuthState> =
        observeAuthState().stateIn(viewModelScope, SharingStarted.Eagerly, AuthState.Anonymous)
    // A SupervisorJob means one failing child does not cancel its siblings. This scope is not a
    // child of viewModelScope, so its jobs keep running after the view model is cleared unless
    // something cancels them.
    val backgroundScope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob())

    // Being private, this flow can only be written from inside this class, which does so only
    // through updateUiState.
    private val _appState = MutableStateFlow(ApplicationState.DEFAULT)
    val applicationStateFlow: StateFlow<ApplicationState> = _appState.asStateFlow()

    private val _dialogState = MutableStateFlow(DialogState(false, false, false))
    val dialogState: StateFlow<DialogState> = _dialogState.asStateFlow()

    // Starts as Ready and is replaced whole by setAppState.
    private val _screenState = MutableStateFlow<ScreenState>(ScreenState.Ready.INSTANCE)
    val screenState: StateFlow<ScreenState> = _screenState.asStateFlow()

    private val _ispActivationState = MutableStateFlow(ISPActivationState())
    val ispActivationState: StateFlow<ISPActivationState> = _ispActivationState.asStateFlow()

    // receiveAsFlow hands each element to a single collector. Up to the channel's buffer capacity,
    // events sent while nobody collects wait until a collector arrives.
    private val _ispEvents = Channel<Unit>(Channel.BUFFERED)
    val ispEvents: Flow<Unit> = _ispEvents.receiveAsFlow()

    // Internal rather than private, so other code in the module can update the SuperCell state
    // directly.
    internal val _superCellSubscriptionState = MutableStateFlow(SuperCellSubscriptionState())
    val superCellSubscriptionState: StateFlow<SuperCellSubscriptionState> =
        _superCellSubscriptionState.asStateFlow()

    private val _superCellEvents = Channel<Unit>(Channel.BUFFERED)
    val superCellEvents: Flow<Unit> = _superCellEvents.receiveAsFlow()

    private val _safeModeEvents = Channel<Unit>(Channel.BUFFERED)
    val safeModeEvents: Flow<Unit> = _safeModeEvents.receiveAsFlow()

    // Set to true by disableSafeMode, and set back to false by updateSafeMode whether the post
    // succeeds or fails.
    internal val _safeModeLoading = MutableStateFlow(false)
    val safeModeLoading: StateFlow<Boolean> = _safeModeLoading.asStateFlow()

    internal val _safeModeActivationState = MutableStateFlow(SafeModeActivationState())
    val safeModeActivationState: StateFlow<SafeModeActivationState> = _safeModeActivationState.asStateFlow()

    // openPlayer sends with trySend, which never suspends, so it can be called from code that is
    // not in a coroutine.
    private val _mediaEvents = Channel<MediaEvent>(Channel.BUFFERED)
    val mediaEvents: Flow<MediaEvent> = _mediaEvents.receiveAsFlow()

    // The cast dialog flag is kept with the user's other preferences.
    val castPreferences: UserAppPreferencesDataSourceImpl get() = subscriptionDataSource.preferences

    // Mirrors authState: false only for Anonymous and true for every other auth state.
    private val _isUserLoggedIn = MutableStateFlow(false)
    val isUserLoggedIn: StateFlow<Boolean> = _isUserLoggedIn.asStateFlow()

    init {
        // The muid, the configuration, and the session rule (token, muid link, session save) for
        // each auth state.
        viewModelScope.launch { viewModelInit() }
        // The safe-mode state is read once at start-up, then again on each app refresh signal and
        // each token status change.
        viewModelScope.launch {
            refreshSafeMode()
        }
        viewModelScope.launch {
            // This coroutine runs for as long as viewModelScope lives, because collect on a
            // StateFlow never completes.
            authState.collect { state ->
                _isUserLoggedIn.value = state !is AuthState.Anonymous
            }
        }
        viewModelScope.launch {
            applicationObserver.observeRefresh().collect {
                refreshSafeMode()
            }
        }
        // A return to the foreground after the configuration's timeout loads the app again.
        viewModelScope.launch { observeChromecastFlag() }
        // Each signed-in auth state syncs the server's plan to the session.
        viewModelScope.launch { authStateFlowCollector() }
        viewModelScope.launch {
            firebaseStatusTokenObserver.tokenStatus.collect {
                refreshSafeMode()
            }
        }
        viewModelScope.launch { observeTokenError(firebaseStatusTokenObserver) }
        viewModelScope.launch {
            // Only an app already marked OFFLINE reloads. For example, a start without network
            // writes OFFLINE; when any non-Offline state is later emitted, startInitialization
            // loads the configuration again.
            connectivityManager.observeState().collect { state ->
                if (state != ConnectionState.Offline &&
                    applicationStateFlow.value.applicationStatus == ApplicationStatus.OFFLINE
                ) {
                    startInitialization()
                }
            }
        }
        viewModelScope.launch {
            // A failed ISP lookup is dropped here, so the SuperCell state keeps its defaults.
            getIspData().onSuccess { processAutoLogin(it) }
        }
    }

    suspend fun updateSafeMode(safeModeStatus: String) {
        // Both outcomes hide the dialog and clear the error flag. Success also sets the switch to
        // whether the posted value was ON and reloads the configuration.
        postSafeModeStatus(safeModeStatus)
            .onSuccess {
                _safeModeActivationState.update { state ->
                    state.copy(
                        showSafeModeDialog = false,
                        isErrorOccurred = false,
                        enableSafeModeSwitch = safeModeStatus == SafeModeValues.ON.name,
                    )
                }
                // startInitialization launches a new coroutine, so the loading flag on the next
                // line clears without waiting for the configuration to finish loading.
                startInitialization()
                _safeModeLoading.update { false }
            }
            .onFailure {
                // A failed post leaves the switch off whatever value was requested.
                _safeModeActivationState.update { state ->
                    state.copy(
                        showSafeModeDialog = false,
                        isErrorOccurred = false,
                        enableSafeModeSwitch = false,
                    )
                }
                _safeModeLoading.update { false }
            }
    }

    suspend fun processAutoLogin(ispResponse: ISPResponse) {
        // A failed token request is only logged at debug level, so the SuperCell state is left
        // unchanged.
        getAuthToken(ispResponse.autoLoginUrl.toString())
            .onSuccess { token -> checkUserOfSuperCell(token, ispResponse) }
            .onFailure { exception -> Timber.d("Error: ${exception.message}", exception) }
    }

    /**
     * Handle refresh safe mode action.
     */
    suspend fun refreshSafeMode() {
        // The call runs from three collectors in init, so several refreshes can overlap, and the
        // last update to finish decides the state.
        getSafeModeStatus()
            .onSuccess { safeModeStatus ->
                _safeModeActivationState.update { safeModeState ->
                    safeModeState.copy(
                        isErrorOccurred = false,
                        enableSafeModeSwitch = safeModeStatus.contains(SafeModeValues.ON.name),
                        isSafeModeEnable = getSafeModeSettings().enableSafeMode,
                    )
                }
            }
            .onFailure {
                // On failure every safe-mode flag is turned off, and showSafeModeDialog is
                // cleared, which the success path leaves untouched.
                _safeModeActivationState.update { safeModeState ->
                    safeModeState.copy(
                        showSafeModeDialog = false,
                        isErrorOccurred = false,
                        enableSafeModeSwitch = false,
                        isSafeModeEnable = false,
                    )
                }
            }
    }

    suspend fun loadApplicationConfiguration() {
        // An early offline exit writes OFFLINE without changing isLoading. The connectivity
        // collector in init later uses that status to retry.
        if (connectivityManager.state() == ConnectionState.Offline) {
            updateUiState { it.copy(applicationStatus = ApplicationStatus.OFFLINE) }
            return
        }
        updateUiState { it.copy(isLoading = true) }

        // Status and configuration are fetched one after the other, and both must finish before
        // any blocking check runs.
        var applicationStatus = getApplicationStatus()
        val applicationConfiguration = getApplicationConfiguration()

        // The VPN check returns before the final state write, so the loading ends here with
        // isVpnConnected and the VPN status, whose page offers to try again.
        val isVpnBlocked = applicationConfiguration.blockVpnConnections && vpnDetector.isVpnConnected()
        // The VPN check applies only when the configuration enables blocking and a VPN is actually
        // connected.
        if (isVpnBlocked) {
            updateUiState { it.copy(isVpnConnected = true, isLoading = false, applicationStatus = ApplicationStatus.VPN_CONNECTED) }
            return
        }

        // The geo check runs even when it will not decide the status, for example under
        // MAINTENANCE.
        val isGeoBlocked = checkGeoLock()

        // Sideloaded means: check enabled, not a debuggable build and not installed from an official store
        val isAppSideLoaded = if (applicationConfiguration.sideLoadCheckEnabled) {
            val context = checkSideLoad.context
            if (!context.isDebuggable()) {
                val installerPackageName = runCatching {
                    // getInstallSourceInfo exists from API 30, and getInstallerPackageName is
                    // deprecated from that level, so the branch picks by SDK version.
                    if (Build.VERSION.SDK_INT >= 30) {
                        context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
                    } else {
                        @Suppress("DEPRECATION")
                        context.packageManager.getInstallerPackageName(context.packageName)
                    }
                }.getOrNull()
                !(installerPackageName == "com.android.vending" || installerPackageName == "com.huawei.appmarket")
            } else {
                false
            }
        } else {
            false
        }

        val topNavigationRoutes = applicationConfiguration.topNavigationRoutes

        // Connectivity is read again because the network may have dropped during the fetches. A
        // fetched MAINTENANCE status is kept as it is; otherwise geo-blocking wins over an empty
        // top menu, which wins over sideloading. For example, a geo-blocked sideloaded build gets
        // GEOBLOCKED, and with none of the three conditions the fetched status stands.
        when {
            connectivityManager.state() == ConnectionState.Offline -> applicationStatus = ApplicationStatus.OFFLINE
            connectivityManager.state() == ConnectionState.Offline || applicationStatus != ApplicationStatus.MAINTENANCE -> {
                when {
                    isGeoBlocked -> applicationStatus = ApplicationStatus.GEOBLOCKED
                    topNavigationRoutes.isEmpty() -> applicationStatus = ApplicationStatus.ERROR
                    isAppSideLoaded -> applicationStatus = ApplicationStatus.SIDELOADED
                }
            }
        }

        // Entries whose mapped route is empty are dropped, so the menu can be shorter than the
        // configured list.
        val navigationMenu = topNavigationRoutes
            .map { navMenuToNavigationItemMapper.map(it) }
            .filter { it.route.isNotEmpty() }
        // The start item is the menu entry whose page id matches startingPageId, else the first
        // entry, else null when the menu is empty.
        val navigationMenuItem =
            navigationMenu.firstOrNull { it.page.id == applicationConfiguration.startingPageId }
                ?: navigationMenu.firstOrNull()
        // A route gets a navigation pattern only when both its name and its page template match.
        // For example, "movie" with a SHOW_DETAIL template maps to an empty path and is filtered
        // out.
        val subNavItems = applicationConfiguration.subNavigationRoutes.map { routeMap ->
            val title = routeMap.title
            val page = routeMap.page
            val path = when {
                routeMap.route == "movie" && routeMap.page.template == Page.Template.MOVIE_DETAIL ->
                    "movie/{assetId}?autoPlay={autoPlay}"
                routeMap.route == "show" && routeMap.page.template == Page.Template.SHOW_DETAIL ->
                    "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}"
                routeMap.route == "program" && routeMap.page.template == Page.Template.PROGRAM_DETAIL ->
                    "program/{channelId}?program={programId}&startTime={start}&endTime={end}"
                routeMap.route == "category" && routeMap.page.template == Page.Template.CATEGORY ->
                    "category/{categoryId}?type={categoryType}&title={categoryTitle}"
                routeMap.route == "view-all" && routeMap.page.template == Page.Template.VIEW_ALL -> ViewAllRoute.routePattern
                routeMap.route == "player" && routeMap.page.template == Page.Template.PLAYER -> "player"
                else -> ""
            }
            SubNavigationItem(title, path, page)
        }.filter { it.path.isNotEmpty() }
        val searchEnabled = applicationConfiguration.searchEnabled
        val recommendationsEnabled = applicationConfiguration.recommendationsEnabled
        val minRequiredVersionAndroid = applicationConfiguration.minRequiredVersionAndroid
        val storeUrlAndroid = applicationConfiguration.storeUrlAndroid
        val sideLoadDialogDismissible = applicationConfiguration.sideLoadDialogDismissible
        val blockVpnConnections = applicationConfiguration.blockVpnConnections
        val vpnErrorBarDisableAfter = applicationConfiguration.vpnErrorBarDisableAfter
        // Localized strings are set before the state write, so a UI that reacts to the new state
        // already reads the new strings.
        stringResourceProvider.setStrings(applicationConfiguration.localization.strings)
        // All results land in one write that also ends loading, so collectors never see a
        // half-applied configuration.
        updateUiState {
            it.copy(
                isLoading = false,
                applicationStatus = applicationStatus,
                applicationConfiguration = applicationConfiguration,
                startingNavigationMenu = navigationMenuItem,
                subNavigationRoutes = subNavItems,
                navigationMenus = navigationMenu,
                searchEnabled = searchEnabled,
                recommendationsEnabled = recommendationsEnabled,
                minRequiredVersionAndroid = minRequiredVersionAndroid,
                storeUrlAndroid = storeUrlAndroid,
                sideLoadDialogDismissible = sideLoadDialogDismissible,
                blockVPNConnection = blockVpnConnections,
                vpnErrorBarDisableAfter = vpnErrorBarDisableAfter,
            )
        }
    }

    suspend fun checkEligibleSuperCellPremiumStatus(username: String, ispName: String) {
        // Every branch resets superCellAccountPageNavigationEvent to false except the failure
        // branch, which sets it to true and asks the UI to open the account page.
        checkEligibilitySuperCell(username, ispName)
            .onSuccess { superCellStateResponse ->
                when (superCellStateResponse.status) {
                    EligibilityStatus.ELIGIBLE -> {
                        val packageType = superCellStateResponse.packageType
                        _superCellSubscriptionState.update {
                            // isClaimed is true only for an anonymous user, because it negates
                            // isUserLoggedIn at the moment the result arrives.
                            it.copy(
                                isClaimed = !isUserLoggedIn.value,
                                isEligiblePremiumPopupShow = true,
                                superCellAccountPageNavigationEvent = false,
                                eligibilityStatus = EligibilityStatus.ELIGIBLE.name,
                                packageType = packageType,
                            )
                        }
                        Tracker.getInstance().trackEvent("supercell_claim_now")
                    }

                    EligibilityStatus.NOT_ELIGIBLE -> {
                        // A missing redirect URL is stored as an empty link.
                        val supercellClaimLink = superCellStateResponse.redirectionUrl.orEmpty()
                        _superCellSubscriptionState.update { state ->
                            state.copy(
                                isClaimed = !isUserLoggedIn.value,
                                isEligiblePremiumPopupShow = false,
                                superCellAccountPageNavigationEvent = false,
                                eligibilityStatus = EligibilityStatus.NOT_ELIGIBLE.name,
                                link = supercellClaimLink,
                            )
                        }
                    }

                    else -> {
                        // Any status other than ELIGIBLE or NOT_ELIGIBLE is stored as CLAIMED,
                        // with the popup hidden.
                        _superCellSubscriptionState.update {
                            it.copy(
                                isClaimed = false,
                                isEligiblePremiumPopupShow = false,
                                superCellAccountPageNavigationEvent = false,
                                eligibilityStatus = EligibilityStatus.CLAIMED.name,
                            )
                        }
                    }
                }
            }
            .onFailure {
                _superCellSubscriptionState.update { state ->
                    state.copy(
                        isClaimed = false,
                        superCellAccountPageNavigationEvent = true,
                    )
                }
            }
    }

    suspend fun checkUserOfSuperCell(authToken: String, ispResponse: ISPResponse) {
        // A successful response without a username does nothing, so the state stays as it was.
        userSuperCell(ispResponse.getUserInfoUrl.toString(), authToken)
            .onSuccess { userSuperCellResponse ->
                val username = userSuperCellResponse.superCellData?.username
                if (username != null) {
                    // The eligibility check suspends until its own state write is done, and the
                    // username is then copied on top of that result, so both survive.
                    checkEligibleSuperCellPremiumStatus(username, ispResponse.name.toString())
                    _superCellSubscriptionState.update {
                        it.copy(username = username)
                    }
                }
            }
            .onFailure {
                _superCellSubscriptionState.update {
                    // Failure builds a fresh state instead of copying, which discards any
                    // username, link or package type stored earlier.
                    SuperCellSubscriptionState(
                        isClaimed = false,
                        superCellAccountPageNavigationEvent = true,
                    )
                }
            }
    }

    fun resetIspActivation() {
        _ispActivationState.update {
            // Builds a new state instead of copying, so any fields besides these four take their
            // constructor defaults.
            ISPActivationState(
                shouldShowOsnDialog = false,
                shouldShowTodDialog = false,
                shouldShowErrorDialog = false,
                shouldShowCheckOSNLogin = false,
            )
        }
    }

    // The activity collects mediaEvents and starts the player or the cast session.
    fun openPlayer(media: Media) {
        currentMedia = media
        // The media is stored before the event is sent, so a collector that reads currentMediaId
        // sees the new id.
        _mediaEvents.trySend(MediaPlayRequest(media))
    }

    // Returns an empty string when no media has been opened or the media has no asset or id.
    fun currentMediaId(): String = currentMedia?.asset?.id.orEmpty()

    fun disableSafeMode() {
        viewModelScope.launch {
            // The flag is raised before the post starts, and updateSafeMode lowers it on either
            // outcome.
            _safeModeLoading.update { true }
            updateSafeMode(SafeModeValues.OFF.name)
        }
    }

    fun setCastDialogDisabled(disabled: Boolean) {
        viewModelScope.launch { disableChromecastDialog(disabled) }
    }

    fun getUserPhoneNumber(): String {
        return localUserAuthDataSource.getUserCredentials().phoneNumber
    }

    fun getPackageType(): PackageType {
        return subscriptionDataSource.getPackageType()
    }

    fun onIspAction(action: ISPType) {
        // Only OSN and TOD open a dialog, and other ISP types are ignored. copy keeps the other
        // dialog flags as they were.
        when (action) {
            ISPType.OSN -> {
                _ispActivationState.update {
                    it.copy(shouldShowOsnDialog = true)
                }
            }

            ISPType.TOD -> {
                _ispActivationState.update {
                    it.copy(shouldShowTodDialog = true)
                }
            }

            else -> {}
        }
    }

    // A partner activation that succeeds closes the dialogs; a failure shows the error dialog.
    fun activateOsnClicked() {
        viewModelScope.launch {
            activateAccountOsn.activateAccountOsn().onSuccess { resetIspActivation() }.onFailure { setIspError() }
        }
    }

    fun activateTodClicked() {
        viewModelScope.launch {
            activateAccountTod.activateAccountTod().onSuccess { resetIspActivation() }.onFailure { setIspError() }
        }
    }

    fun setIspError() {
        // Only the error flag changes, so any partner dialog that is already open stays open.
        _ispActivationState.update {
            it.copy(
                shouldShowErrorDialog = true,
            )
        }
    }

    fun resetSuperCellState() {
        // Only the claim and navigation flags are cleared; the eligibility, link, username and
        // package type stay as they were.
        _superCellSubscriptionState.update {
            it.copy(
                isClaimed = false,
                superCellAccountPageNavigationEvent = false,
            )
        }
    }

    /** The watchlist that the details pages' add and remove callbacks change; the DI graph sets it. */
    lateinit var watchlist: PlayerState

    fun addToWatchlist(asset: Asset) {
        // Calling this before watchlist is assigned throws UninitializedPropertyAccessException
        // inside the launched coroutine.
        viewModelScope.launch { watchlist.updateFavorite(asset, true) }
    }

    fun removeFromWatchlist(asset: Asset) {
        viewModelScope.launch { watchlist.updateFavorite(asset, false) }
    }

    fun startInitialization() {
        // Each call starts its own load, so overlapping calls can run at the same time, and the
        // last final write wins.
        viewModelScope.launch {
            loadApplicationConfiguration()
        }
    }

    fun setAppState(state: ScreenState) {
        _screenState.update { state }
    }

    // Reads the current state, applies transform, and retries if another writer changed the value
    // in between. The transform can therefore run more than once and must have no side effects.
    // compareAndSet compares states with equals, and the function returns the state that was
    // actually stored.
    fun updateUiState(transform: (ApplicationState) -> ApplicationState): ApplicationState {
        var prevState: ApplicationState
        var newState: ApplicationState
        do {
            prevState = _appState.value
            newState = transform(prevState)
        } while (!_appState.compareAndSet(prevState, newState))
        return newState
    }

    /** True when the installed version is below the configuration's minimum: the store banner shows. */
    val updateRequired = MutableStateFlow(false)

    /** The user's auth state, as the main graph reads it. */
    val authStateFlow: StateFlow<AuthState> get() = authState

    // Starts as None, and setCastStateError replaces it with no further checks.
    private val _castErrorFlow = MutableStateFlow(CastErrorState.None)
    val castErrorFlow: StateFlow<CastErrorState> = _castErrorFlow.asStateFlow()

    fun setCastStateError(castErrorState: CastErrorState) {
        _castErrorFlow.value = castErrorState
    }

    /** The ISP activation state, as the ISP dialogs change it. */
    val activationStateFlow: MutableStateFlow<ISPActivationState> get() = _ispActivationState

    /** True while a check runs before playback (the active subscription). */
    val isLoading = MutableStateFlow(false)
    // The same flow as isLoading, seen read-only, so writes to isLoading show up here.
    val loadingFlow: StateFlow<Boolean> get() = isLoading

    /** Asks the main screen to take the user to subscribe. */
    internal val navigation: Channel<Unit> get() = _superCellEvents

    // Bookmark writes outlive the screen that started them; a new write cancels the pending one.
    var bookmarkJob: Job? = null
    // Returns the same backgroundScope instance, so bookmark work shares its SupervisorJob and is
    // not cancelled with viewModelScope.
    val bookmarkScope: CoroutineScope get() = backgroundScope

    /** The user's active subscription, with the package type it gives kept for the playback check. */
    internal suspend fun getActiveSubscription() = syncSubscription()

    /** Reloads the configuration, as the init-error page's retry asks. */
    fun reloadConfiguration() = startInitialization()

    // The subscribe actions read the phone number and the package as properties.
    val userPhoneNumber: String @JvmName("userPhoneNumberValue") get() = getUserPhoneNumber()
    // Both properties read their data source on every access. @JvmName keeps their generated
    // getters from clashing with the getUserPhoneNumber and getPackageType functions on the JVM.
    val packageType: PackageType @JvmName("packageTypeValue") get() = getPackageType()

    // Restricted content opens the subscription flow: MainScreen routes this event to subscribe.
    fun handleRestrictedContent() {
        // This uses the same channel as superCellEvents and navigation. send can suspend when the
        // buffer is full, which is why it runs in a launched coroutine.
        viewModelScope.launch { _superCellEvents.send(Unit) }
    }

    // The ISP dialogs' dismiss callbacks close every activation dialog.
    fun dismissISPDialog() = resetIspActivation()

    // The user's preferences (language, downloads) as the language change reads them.
    internal val dataProvider: AppDataProvider get() = AppDataProvider(subscriptionDataSource.preferences)
}

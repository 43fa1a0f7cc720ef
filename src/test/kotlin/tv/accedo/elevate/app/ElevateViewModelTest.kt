/*
 * Tests ElevateViewModel's status decision by wiring every dependency by hand around a fresh
 * StubServer, so the load talks to that server instead of production endpoints. Each test first
 * shapes the Robolectric device (network capabilities and install source), then builds the view
 * model and runs loadedStatus, which awaits loadApplicationConfiguration and reads the status from
 * applicationStateFlow. The DataStore files live in the rule's temporary folder and the Room
 * database in memory, so each test instance gets its own. A test may reload the same view model
 * after changing the device, and this is how the order of the checks is observed.
 */
package tv.accedo.elevate.app

import accedo.AccedoOneImpl
import android.content.Context
import android.net.NetworkCapabilities
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import app.account.AccountRepositoryImpl
import app.account.ContentRepositoryImpl
import app.account.datasource.AccountDataSourceImpl
import app.cms.AccedoControlCmsService
import app.content.datasource.ContentDataSourceImpl
import app.control.AccedoControlRepositoryImpl
import app.datasource.coroutines.ApplicationConfigurationDataSourceImpl
import app.datasource.coroutines.ApplicationConfigurationSerializer
import app.datasource.coroutines.SessionPreferenceDataSourceImpl
import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import app.domain.impl.UpdateUserMuidImpl
import app.domain.impl.UserSessionUseCase
import app.mapper.NavMenuToDomainMapper
import app.mapper.PageToDomainMapper
import app.service.AccedoControlService
import app.service.AccedoOnePublishService
import app.usecase.AccountUseCase
import app.usecase.ActivateAccountOsn
import app.usecase.ActivateAccountTod
import app.usecase.AuthTokenImpl
import app.usecase.BookmarkRepository
import app.account.LocalAssetRepository
import app.account.ShowService
import app.usecase.CheckEligibilitySuperCellImpl
import app.usecase.CheckGeoLockImpl
import app.usecase.CreateUserMuidImpl
import app.usecase.GetAccountImpl
import app.usecase.GetActiveSubscription
import app.usecase.GetIspDataImpl
import app.usecase.GetSafeModeStatusImpl
import app.usecase.LogoutUser
import app.usecase.PostSafeModeStatusImpl
import app.usecase.RefreshUserTokenImpl
import app.usecase.SaveUserSession
import app.usecase.UserSuperCellUseCase
import assetmappers.AssetToDomainMapper
import com.google.firebase.auth.FirebaseAuth
import connectivityimpl.ConnectivityCheckerImpl
import datasource.MiddlewareDataSource
import datasource.SubscriptionDataSourceImpl
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import local.LocalAnalyticsDataSourceHelper
import local.LocalUserAuthDataSource
import login.firebase.FirebaseManagerImpl
import login.firebase.FirebaseStatusTokenObserver
import mapper.AssetToDomainMapper as AccountAssetMapper
import mapper.FavoriteToDomainMapper
import mapper.UserToDomainMapper
import navigation.NavMenuToNavigationItemMapper
import navigation.RouteMapToSubNavigationItemMapper
import network.ConnectivityManager
import network.VpnDetector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import preferences.PreferencesDataSource
import resources.StringResourceProvider
import resultmappers.ResultToDomainMapper
import services.DeviceDataSourceImpl
import session.SessionIdProvider
import session.SessionManagerImpl
import stubserver.StubServer
import tv.accedo.elevate.app.autorefresh.ApplicationObserverImpl
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.device.DeviceInfo
import usecase.CheckSideLoadImpl
import usecase.ConfigProviderImpl
import usecase.GetApplicationConfigurationImpl
import usecase.GetApplicationStatusImpl
import usecase.GetSafeModeSettingsImpl
import usecase.GetUserProfileImpl
import usecase.ObserveAuthStateImpl
import usecase.RegisterDeviceImpl
import usecase.SyncSubscriptionImpl
import usecase.ValidateSessionImpl

/**
 * ElevateViewModel built from the real classes over the stub server: the side-load check and the
 * order in which offline, server status and configuration decide the application status, and the
 * VPN status on which a blocked VPN ends the load.
 */
@RunWith(RobolectricTestRunner::class)
class ElevateViewModelTest {

    /**
     * TemporaryFolder makes a fresh directory for each test, so the preference and configuration
     * files of one test are never read by another.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The DataStores run on this scope; with SupervisorJob a failed child does not cancel the
     * other stores' work.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * One in-memory database backs all three LocalDataSourceImpl instances built in viewModel; it
     * is closed in stop.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, LocalDatabase::class.java).build()
    /**
     * Set only by viewModel(); stop reads it, so every test has to build the view model or the
     * lateinit access throws.
     */
    private lateinit var server: StubServer

    @After
    fun stop() {
        server.stop()
        database.close()
        // System properties are process-wide, so a catalog set by one test would otherwise reach
        // the next server started.
        System.clearProperty("stub.catalog")
    }

    /**
     * Each name maps to its own file, and each name is used once per view model, so no two
     * DataStores share a file.
     */
    private fun preferences(name: String) =
        PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "$name.preferences_pb") }

    /** Starts the stub server (with [catalog] when given) and builds the view model as the factory map would. */
    private fun viewModel(catalog: File? = null): ElevateViewModel {
        // Set before the server starts so that the server started next serves the edited catalog,
        // as sideLoadCheckIsOffWhenTheConfigurationDisablesIt needs.
        catalog?.let { System.setProperty("stub.catalog", it.path) }
        server = StubServer.start()
        System.setProperty("middleware.baseUrl", server.baseUrl)
        // Any Firebase user left from an earlier test is dropped, so the load starts signed out.
        FirebaseAuth.getInstance().signOut()
        // This configuration cache is shared by the control repository, the content and device
        // data sources, the account data source and GetApplicationConfigurationImpl, so what one
        // writes the others read.
        val configCache = ApplicationConfigurationDataSourceImpl(
            Dispatchers.IO, DataStoreFactory.create(ApplicationConfigurationSerializer, scope = scope) { File(folder.root, "config.json") },
        )
        val appPreferences = UserAppPreferencesDataSourceImpl(preferences("app"))
        val localAuth = LocalUserAuthDataSource(preferences("auth"))
        // All three services point at the stub server's base URL, and the repository writes into
        // configCache and appPreferences.
        val control = AccedoControlRepositoryImpl(
            app, Dispatchers.IO, AccedoControlService(server.baseUrl), AccedoOnePublishService(server.baseUrl),
            AccedoControlCmsService(server.baseUrl), configCache, appPreferences, PageToDomainMapper(), NavMenuToDomainMapper(PageToDomainMapper()),
        )
        val mapper = AssetToDomainMapper()
        // The handler ignores which method is called, so any call on this proxy throws
        // IllegalStateException, including equals, hashCode and toString, and a load that reaches
        // the middleware fails the test.
        val middleware = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MiddlewareDataSource::class.java)) { _, _, _ ->
            error("no middleware call expected")
        } as MiddlewareDataSource
        // The geo-lock test relies on this repository's content data source querying the stub
        // server, whose regionBlocked flag refuses the region.
        val content = ContentRepositoryImpl(
            scope, Dispatchers.IO, middleware, localAuth, LocalDataSourceImpl(database.assetDao()),
            ContentDataSourceImpl(Dispatchers.IO, DeviceDataSourceImpl(configCache), configCache, mapper, ResultToDomainMapper(mapper)), configCache,
        )
        val sessionPreferences = SessionPreferenceDataSourceImpl(preferences("session"))
        // The same account data source is passed twice to AccountRepositoryImpl and backs most of
        // the account use cases given to the view model.
        val account = AccountDataSourceImpl(
            Dispatchers.IO, UserToDomainMapper(), AccountAssetMapper(), FavoriteToDomainMapper(), AccedoOneImpl(), configCache,
            FirebaseManagerImpl(FirebaseStatusTokenObserver()), appPreferences, localAuth, SessionManagerImpl(sessionPreferences),
        )
        val afterSignOut = ConnectivityCheckerImpl(appPreferences)
        val repository = AccountRepositoryImpl(
            account, localAuth, LocalDataSourceImpl(database.assetDao()), account, GetActiveSubscription(account), afterSignOut,
        )
        // One fixed DeviceInfo is shared by SaveUserSession and the view model.
        val deviceInfo = DeviceInfo("device-1", "Brand", "Maker", "Model", "35", "phone")
        val saveSession = SaveUserSession(
            account, deviceInfo,
            object : SessionIdProvider { override suspend fun sessionId() = "en" },
            object : PreferencesDataSource { override val store = sessionPreferences },
        )
        // Feeds ValidateSessionImpl; its token refresh and user lookups go through the same
        // repository as GetAccountImpl.
        val sessionStore = UserSessionUseCase(AccountUseCase(repository), RefreshUserTokenImpl(repository), UpdateUserMuidImpl(account), saveSession)
        // Shared by ApplicationObserverImpl and the view model, so both read configuration through
        // the same control repository.
        val configProvider = ConfigProviderImpl(control)
        // Arguments are positional and must follow the constructor's parameter order.
        return ElevateViewModel(
            Dispatchers.IO, ApplicationObserverImpl(configProvider), control, ConnectivityManager(app), GetAccountImpl(repository),
            GetApplicationStatusImpl(control), GetApplicationConfigurationImpl(control, configCache, appPreferences, content),
            CheckGeoLockImpl(content), LogoutUser(repository), CheckSideLoadImpl(app), NavMenuToNavigationItemMapper(),
            RouteMapToSubNavigationItemMapper(), CreateUserMuidImpl(account), StringResourceProvider(), ActivateAccountOsn(account),
            ActivateAccountTod(account), SubscriptionDataSourceImpl(appPreferences), GetIspDataImpl(account), localAuth,
            LocalAnalyticsDataSourceHelper(preferences("analytics")), GetSafeModeSettingsImpl(), AccountUseCase(repository), configProvider,
            RegisterDeviceImpl(), UserSuperCellUseCase(account), AuthTokenImpl(account), GetUserProfileImpl(),
            CheckEligibilitySuperCellImpl(account), GetSafeModeStatusImpl(account), PostSafeModeStatusImpl(account), SyncSubscriptionImpl(GetActiveSubscription(account), appPreferences),
            deviceInfo, ValidateSessionImpl(repository, sessionStore), VpnDetector(app), ObserveAuthStateImpl(repository), FirebaseStatusTokenObserver(),
            BookmarkRepository(ShowService(LocalAssetRepository(LocalDataSourceImpl(database.assetDao())), localAuth)),
        )
    }

    /**
     * Sets both the installing and the initiating package to [installer]; the tests below show
     * which names count as store installs.
     */
    private fun installedBy(installer: String) =
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, installer, installer)

    /**
     * Puts Wi-Fi, and VPN when [vpn] is true, on the active network's capabilities; the VPN test
     * relies on VpnDetector seeing that transport.
     */
    private fun online(vpn: Boolean = false) {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        if (vpn) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * runBlocking waits for the suspend load to return, and only then is the status read, so it is
     * the value the load last set.
     */
    private fun ElevateViewModel.loadedStatus(): ApplicationStatus = runBlocking {
        loadApplicationConfiguration()
        applicationStateFlow.value.applicationStatus
    }

    /**
     * One view model is loaded three times, and only the install source changes between the loads.
     */
    @Test
    fun sideLoadCheckPassesOnlyStoreInstallsWhileTheConfigurationEnablesIt() {
        online()
        val viewModel = viewModel()

        installedBy("com.android.vending")
        assertEquals(ApplicationStatus.ACTIVE, viewModel.loadedStatus())
        installedBy("com.huawei.appmarket")
        assertEquals(ApplicationStatus.ACTIVE, viewModel.loadedStatus())
        // A file manager as installer gives SIDELOADED, while both store packages above give
        // ACTIVE.
        installedBy("com.example.files")
        assertEquals(ApplicationStatus.SIDELOADED, viewModel.loadedStatus())
    }

    @Test
    fun sideLoadCheckIsOffWhenTheConfigurationDisablesIt() {
        // Inserts "sideLoadCheckEnabled": false before the "sideLoadDialogDismissible" key; if
        // that key is missing from stubs/data/catalog.json, the replace leaves the catalog
        // unchanged.
        val catalog = File(folder.root, "catalog.json")
        catalog.writeText(
            File("stubs/data/catalog.json").readText().replace("\"sideLoadDialogDismissible\"", "\"sideLoadCheckEnabled\": false, \"sideLoadDialogDismissible\""),
        )
        online()
        // The same source that gives SIDELOADED in the previous test.
        installedBy("com.example.files")

        assertEquals(ApplicationStatus.ACTIVE, viewModel(catalog).loadedStatus())
    }

    /**
     * The network is dropped while the region is still blocked and the install still side-loaded,
     * so OFFLINE at the end shows that connectivity is checked before either.
     */
    @Test
    fun offlineComesFirstAndGeoLockWinsOverErrorAndSideLoad() {
        online()
        val viewModel = viewModel()
        installedBy("com.example.files")

        // The content service refuses the region: the geo check wins over the side-load verdict.
        server.regionBlocked = true
        assertEquals(ApplicationStatus.GEOBLOCKED, viewModel.loadedStatus())

        // Removing every network leaves the ConnectivityManager wrapper nothing to report as
        // online.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager).clearAllNetworks()
        assertEquals(ApplicationStatus.OFFLINE, viewModel.loadedStatus())
    }

    @Test
    fun aBlockedVpnEndsTheLoadOnTheVpnStatus() {
        // The stub configuration blocks VPN connections, and the active network runs over one.
        online(vpn = true)
        val viewModel = viewModel()
        installedBy("com.android.vending")

        // Wi-Fi plus VPN with a store install: the only thing that can block this load is the VPN.
        assertEquals(ApplicationStatus.VPN_CONNECTED, viewModel.loadedStatus())
        // The load ends with isLoading false instead of staying in its loading state.
        assertFalse(viewModel.applicationStateFlow.value.isLoading)
    }
}

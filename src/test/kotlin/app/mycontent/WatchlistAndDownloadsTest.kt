/*
 * Builds the app's account, content and download layers by hand against a local stub server, an
 * in-memory Room database and DataStore files in a temporary folder. It then checks three flows: a
 * watchlist add and remove reaching the favorites service and the My Content tabs; a failed
 * continue-watching fetch that keeps the device's progress while favorites still sync; and a
 * download that waits on mobile data with Wi-Fi-only on, then completes on Wi-Fi and is removed.
 * Lazy properties build the graph on first use, so the config cache is seeded before the data
 * sources get it.
 */
package app.mycontent

import accedo.AccedoOneImpl
import android.content.Context
import android.net.NetworkCapabilities
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import app.account.AccountRepositoryImpl
import app.account.ContentRepositoryImpl
import app.account.LocalAssetRepository
import app.account.ShowService
import app.account.datasource.AccountDataSourceImpl
import app.content.datasource.ContentDataSourceImpl
import app.datasource.coroutines.ApplicationConfigurationDataSourceImpl
import app.datasource.coroutines.ApplicationConfigurationSerializer
import app.datasource.coroutines.SessionPreferenceDataSourceImpl
import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import app.di.ServiceLocator
import app.di.StoreModule
import app.usecase.DownloadProgressImpl
import app.usecase.DownloadQueueImpl
import app.usecase.GetActiveSubscription
import app.usecase.LoginUserImpl
import app.usecase.OtpValidationImpl
import app.usecase.RemoveAssetImpl
import assetmappers.AssetToDomainMapper as ContentAssetMapper
import com.google.firebase.auth.FirebaseAuth
import connectivityimpl.ConnectivityCheckerImpl
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import local.LocalUserAuthDataSource
import login.firebase.FirebaseManagerImpl
import login.firebase.FirebaseStatusTokenObserver
import mapper.AssetToDomainMapper
import mapper.FavoriteToDomainMapper
import mapper.UserToDomainMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import resultmappers.ResultToDomainMapper
import services.DeviceDataSourceImpl
import session.SessionManagerImpl
import stubserver.StubServer
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.app1001.android.R

/**
 * The watchlist as my content shows it, through the favorites service, and the download rule:
 * with Wi-Fi-only on and a mobile connection a download waits; on Wi-Fi it completes and can be
 * deleted.
 */
@RunWith(RobolectricTestRunner::class)
class WatchlistAndDownloadsTest {

    /**
     * A new folder for each test keeps preference and config files from carrying over between
     * tests.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val server = StubServer.start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * SupervisorJob keeps one failing child from cancelling the scope that all the DataStores here
     * share.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * The in-memory database loses its asset rows with the instance, which stop() closes.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, LocalDatabase::class.java).build()
    private val local = LocalDataSourceImpl(database.assetDao())

    /**
     * Each name gets its own file in the temporary folder; every name is created once, through the
     * lazy properties below, since two DataStores cannot be active on one file.
     */
    private fun preferences(name: String) = PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "$name.preferences_pb") }

    private val appPreferences by lazy { UserAppPreferencesDataSourceImpl(preferences("app")) }
    private val localAuth by lazy { LocalUserAuthDataSource(preferences("auth")) }
    /**
     * Seeds the cache with URLs on the stub server before anything reads it: content under
     * /content, while favorites and continue watching use the base URL.
     */
    private val configCache by lazy {
        ApplicationConfigurationDataSourceImpl(Dispatchers.IO, DataStoreFactory.create(ApplicationConfigurationSerializer, scope = scope) { File(folder.root, "config.json") }).also {
            runBlocking {
                it.updateCache(ApplicationConfiguration(contentServiceUrl = "${server.baseUrl}/content", favoritesServiceUrl = server.baseUrl, continueWatchingBaseUrl = server.baseUrl))
            }
        }
    }

    private val dataSource by lazy {
        // A JVM-wide property, set before the data source is built, and not cleared afterwards.
        System.setProperty("middleware.baseUrl", server.baseUrl)
        // Signing out first means no Firebase user left by an earlier test is seen here.
        FirebaseAuth.getInstance().signOut()
        AccountDataSourceImpl(
            Dispatchers.IO, UserToDomainMapper(), AssetToDomainMapper(), FavoriteToDomainMapper(), AccedoOneImpl(), configCache,
            FirebaseManagerImpl(FirebaseStatusTokenObserver()), appPreferences, localAuth, SessionManagerImpl(SessionPreferenceDataSourceImpl(preferences("session"))),
        )
    }

    private val content by lazy {
        val mapper = ContentAssetMapper()
        val remote = ContentDataSourceImpl(Dispatchers.IO, DeviceDataSourceImpl(configCache), configCache, mapper, ResultToDomainMapper(mapper))
        // Shares dataSource, localAuth, the local data source and configCache with the test, so
        // the rows and settings the test writes are the ones the repository reads.
        ContentRepositoryImpl(scope, Dispatchers.IO, dataSource, localAuth, local, remote, configCache)
    }

    @After
    fun stop() {
        database.close()
        server.stop()
    }

    /**
     * Replaces the capabilities of the active network in Robolectric's shadow, so code that checks
     * the transport sees the one given.
     */
    private fun connectedBy(transport: Int) {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @Test
    fun watchlistAddAndRemoveReachTheServiceAndMyContent() = runBlocking {
        val number = "+15550100002"
        val afterSignOut = ConnectivityCheckerImpl(appPreferences)
        val repository = AccountRepositoryImpl(dataSource, localAuth, local, dataSource, GetActiveSubscription(dataSource), afterSignOut)
        // The repository is there before the sign-in, as in the app; the sign-in starts its favorites sync.
        val content = content
        LoginUserImpl(repository)(number, "")
        assertTrue(OtpValidationImpl(repository).validateOtp(number, server.otpFor(number)!!).isSuccess)
        // That sync has read the still empty favorites (so it writes nothing) before the watchlist changes.
        withTimeout(10_000) { while ("GET /favorites" !in server.requests) delay(10) }
        val userId = localAuth.getUserCredentials().id
        val myContent = ShowService(LocalAssetRepository(local), localAuth)
        val movie = Movie(id = "movie-1", title = "The Silent Harbor")

        // Checks both sides: the remote favorites list and the My Content movies tab.
        assertTrue(content.addToWatchlist(movie).isSuccess)
        assertEquals(listOf("movie-1"), dataSource.fetchFavorites(userId).getOrThrow().map { it.id })
        // fetchMyContent can emit more than once; the predicate waits for an emission whose movies
        // tab is filled.
        val movies = myContent.fetchMyContent(true).first { tabs -> tabs.any { it.tabTitle == R.string.movies && it.items.isNotEmpty() } }
        assertEquals(listOf("movie-1"), movies.first { it.tabTitle == R.string.movies }.items.map { it.id })
        // Saved, not started: continue watching stays empty.
        assertTrue(movies.first { it.tabTitle == R.string.continueWatching }.items.isEmpty())

        assertTrue(content.removeFromWatchlist(movie).isSuccess)
        assertTrue(dataSource.fetchFavorites(userId).getOrThrow().isEmpty())
        // Unlike above, no predicate: the first emission must already show the movies tab empty.
        val tabs = myContent.fetchMyContent(true).first()
        assertTrue(tabs.first { it.tabTitle == R.string.movies }.items.isEmpty())
    }

    @Test
    fun aFailedBookmarksFetchKeepsTheDevicesProgressWhileTheWatchlistSyncs() = runBlocking {
        val number = "+15550100003"
        // The continue-watching service cannot be reached (nothing listens on port 1); the favorites service answers.
        configCache.updateCache(ApplicationConfiguration(contentServiceUrl = "${server.baseUrl}/content", favoritesServiceUrl = server.baseUrl, continueWatchingBaseUrl = "http://127.0.0.1:1"))
        val repository = AccountRepositoryImpl(dataSource, localAuth, local, dataSource, GetActiveSubscription(dataSource), ConnectivityCheckerImpl(appPreferences))
        val content = content
        LoginUserImpl(repository)(number, "")
        assertTrue(OtpValidationImpl(repository).validateOtp(number, server.otpFor(number)!!).isSuccess)
        withTimeout(10_000) { while ("GET /favorites" !in server.requests) delay(10) }
        // Watched on this device, and added to the watchlist on another one.
        local.updateList(listOf(Movie(id = "movie-3", title = "Laugh Track", watchedPosition = 600_000)), true)
        dataSource.addFavorite(localAuth.getUserCredentials().id, "movie-1")

        content.refreshUserData()
        // The wait for a non-empty favorites list shows the sync has finished; the watched list
        // must then hold only movie-3, the device's row.
        withTimeout(10_000) { local.observeFavoriteAssets(true).first { it.isNotEmpty() } }
        assertEquals(listOf("movie-3"), local.observeWatchedAssets(true).first().map { it.id })
    }

    @Test
    fun downloadWaitsOnMobileWithWifiOnlyThenCompletesOnWifiAndIsDeleted() = runBlocking {
        // A hand-built locator with the real store module, the app preferences and connectivity;
        // its store holds the download entries and the running jobs.
        val locator = ServiceLocator(StoreModule(app), appPreferences, network.ConnectivityManager(app), configCache, scope)
        val store = locator.storeModule.store
        val movie = Movie(id = "movie-1", title = "The Silent Harbor", media = "video-movie-1")
        // Wi-Fi-only on plus a cellular transport is the case in which addDownload must queue
        // without starting.
        appPreferences.setDownloadOnlyOnWifi(true)
        connectedBy(NetworkCapabilities.TRANSPORT_CELLULAR)

        DownloadQueueImpl(locator).addDownload(movie)
        // single() fails unless exactly one entry exists; Idle at progress 0 with no job under the
        // movie id means queued but not started.
        val pending = store.state.value.single()
        assertEquals(DownloadState.Idle, pending.state)
        assertEquals(0f, pending.progress)
        assertFalse(store.jobs.containsKey("movie-1"))

        connectedBy(NetworkCapabilities.TRANSPORT_WIFI)
        // Invoking the progress use case on the pending entry resumes it, now that the transport
        // is Wi-Fi.
        DownloadProgressImpl(locator)(pending)
        // Finished: no longer running, the whole file fetched.
        val done = withTimeout(10_000) { store.state.first { it.single().run { state == DownloadState.Idle && progress >= 1f } } }.single()
        // The recorded byte count must equal the file's size on disk; because length() gives 0 for
        // a missing file, the positive-count check rules out an empty or absent file.
        assertEquals(File(done.downloadPath).length(), done.downloadBytes)
        assertTrue(done.downloadBytes > 0)

        // Removal must clear both the store entry and the downloaded file.
        RemoveAssetImpl(locator).removeAsset("movie-1")
        assertTrue(store.state.value.isEmpty())
        assertFalse(File(done.downloadPath).exists())
    }
}

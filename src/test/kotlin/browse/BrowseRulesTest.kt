/*
 * Exercises the browse pages' rules on a real data stack: an in-memory Room database, DataStore
 * files in a temporary folder, and a content repository that talks to a stub server. Most tests
 * first call loadConfiguration, which fetches the server's configuration into the shared
 * configuration cache that the content data source also holds. The view models are then built
 * directly, and awaitValue runs Robolectric's main looper until their state flows match. The guide
 * tests wrap ContentRepository by delegation so they can record, delay or replace single calls.
 * Collaborators that only signed-in users would reach are dynamic proxies that throw on any call.
 */
package browse

import android.content.Context
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import app.account.AppDataProvider
import app.account.ContentRepositoryImpl
import app.account.LocalAssetRepository
import app.account.ShowService
import app.cms.AccedoControlCmsService
import app.content.datasource.ContentDataSourceImpl
import app.control.AccedoControlRepositoryImpl
import app.datasource.coroutines.ApplicationConfigurationDataSourceImpl
import app.datasource.coroutines.ApplicationConfigurationSerializer
import app.datasource.coroutines.ConnectivityChecker
import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import app.di.ServiceLocator
import app.di.StoreModule
import app.domain.repository.AccountRepository
import app.mapper.NavMenuToDomainMapper
import app.mapper.PageToDomainMapper
import app.repository.ContentRepository
import app.service.AccedoControlService
import app.service.AccedoOnePublishService
import app.usecase.AccountUseCase
import app.usecase.DownloadQueueImpl
import app.usecase.GetAssetRecommendationsImpl
import app.usecase.GetContentImpl
import app.usecase.GetContentImpl2
import app.usecase.GetEpisodesImpl
import app.usecase.GetMovieDetailsImpl
import app.usecase.PlayerState
import app.usecase.RemoveAssetImpl
import androidx.lifecycle.viewModelScope
import assetmappers.AssetToDomainMapper
import cyneren.loadChannels
import cyneren.observeSelectedChannel
import datasource.MiddlewareDataSource
import java.io.File
import java.io.IOException
import java.lang.reflect.Proxy
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import local.LocalAnalyticsDataSourceHelper
import local.LocalUserAuthDataSource
import moviedetail.MovieDetailsViewModel
import network.ConnectivityManager
import org.junit.After
import org.junit.Assert.assertEquals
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
import stubserver.StubServer
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel
import usecase.GetApplicationConfigurationImpl

/**
 * The browse pages' rules over their view models, the data layer and the stub server's catalogue.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseRulesTest {

    /**
     * The rule creates its folder only when each test starts, after the properties are
     * initialised, so every value that reads folder.root has to be lazy.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * JUnit builds a new instance for each test, so each test gets its own server and database,
     * and stop releases both.
     */
    private val server = StubServer.start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The SupervisorJob keeps one failing child from cancelling the other DataStores that share
     * this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Because the database is in memory, nothing written in one test reaches the next.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, LocalDatabase::class.java).build()
    private val local = LocalDataSourceImpl(database.assetDao())
    /**
     * A single cache instance is passed to the device data source, the content data source, the
     * repository and the control repository, so what loadConfiguration stores is visible to all of
     * them.
     */
    private val configCache by lazy {
        ApplicationConfigurationDataSourceImpl(Dispatchers.IO, DataStoreFactory.create(ApplicationConfigurationSerializer, scope = scope) { File(folder.root, "config.json") })
    }
    private val preferences by lazy {
        UserAppPreferencesDataSourceImpl(PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "prefs.preferences_pb") })
    }
    private val auth by lazy {
        LocalUserAuthDataSource(PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "auth.preferences_pb") })
    }
    /**
     * The same mapper instance feeds both the remote source and the result mapper.
     */
    private val content by lazy {
        val mapper = AssetToDomainMapper()
        val remote = ContentDataSourceImpl(Dispatchers.IO, DeviceDataSourceImpl(configCache), configCache, mapper, ResultToDomainMapper(mapper))
        // The middleware source is a throwing proxy, so any signed-in path through the repository
        // fails the test at once.
        ContentRepositoryImpl(scope, Dispatchers.IO, unused<MiddlewareDataSource>(), auth, local, remote, configCache)
    }

    @After
    fun stop() {
        server.stop()
        database.close()
    }

    /** Nobody is signed in, so these collaborators are never called. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            error("no call expected: ${method.name}")
        } as T

    /**
     * runBlocking returns only after the configuration has been fetched and stored, so the later
     * calls find it in the cache.
     */
    private fun loadConfiguration() = runBlocking {
        // The control, publish and CMS services all point at the stub server's base URL.
        val control = AccedoControlRepositoryImpl(
            app, Dispatchers.IO, AccedoControlService(server.baseUrl), AccedoOnePublishService(server.baseUrl),
            AccedoControlCmsService(server.baseUrl), configCache, preferences, PageToDomainMapper(), NavMenuToDomainMapper(PageToDomainMapper()),
        )
        GetApplicationConfigurationImpl(control, configCache, preferences, content)()
    }

    /** Runs the main looper (where the view models' coroutines resume) until the state matches. */
    private fun <T> StateFlow<T>.awaitValue(matches: (T) -> Boolean): T {
        // The loop gives up after ten seconds, polling every 20 ms, and idles the main looper
        // before each check so that work posted by viewModelScope actually runs.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (matches(value)) return value
            Thread.sleep(20)
        }
        // The failure message carries the last value seen, which helps explain what the state was
        // stuck on.
        error("state never matched: $value")
    }

    @Test
    fun guideShowsTheFirstChannelsProgrammesFromTwoDaysBackToThreeDaysAhead() {
        loadConfiguration()
        // Each getPrograms request appends its (from, to) pair here, in the order it was made.
        val windows = mutableListOf<Pair<Long, Long>>()
        // Delegating by content forwards every other repository call unchanged.
        val recording = object : ContentRepository by content {
            override suspend fun getPrograms(channelId: String, fromTime: Long, toTime: Long): Result<List<Program>> {
                windows += fromTime to toTime
                return content.getPrograms(channelId, fromTime, toTime)
            }
        }
        // Taking the date before the view model starts keeps the expected window on the same day
        // as the requested one.
        val today = LocalDate.now()

        // The test never calls a load method, so it relies on construction alone to start loading
        // channels and programmes.
        val state = ProgramListViewModel(GetContentImpl(recording), GetContentImpl2(recording)).channels
            .awaitValue { it.programs.isNotEmpty() }

        assertEquals("channel-1", state.channels.first().id)
        assertTrue(state.programs.all { it.channelId == "channel-1" })
        val zone = ZoneId.systemDefault()
        // If today is the 10th, the window runs from the 8th at 00:00 to the 13th at 23:59 local
        // time, both in epoch milliseconds.
        val from = today.minusDays(2).atStartOfDay(zone).toInstant().toEpochMilli()
        val to = today.plusDays(3).atTime(23, 59).atZone(zone).toInstant().toEpochMilli()
        // Only the first request, which is the initial channel's load, is checked.
        assertEquals(from to to, windows.first())
    }

    @Test
    fun aChannelChosenWhileTheFirstOnesProgrammesLoadKeepsItsOwnProgrammes() {
        loadConfiguration()
        val held = CompletableDeferred<Unit>()
        // started counts the channel-1 requests that began, and settled counts the ones that
        // ended, whether they returned or were cancelled.
        var started = 0
        var settled = 0
        // The first channel's programmes come only once released, so the second is chosen meanwhile.
        val slowFirst = object : ContentRepository by content {
            override suspend fun getPrograms(channelId: String, fromTime: Long, toTime: Long): Result<List<Program>> {
                if (channelId != "channel-1") return content.getPrograms(channelId, fromTime, toTime)
                started++
                try {
                    // If the request is cancelled while waiting here, await throws
                    // CancellationException and the finally block still counts it.
                    held.await()
                    return content.getPrograms(channelId, fromTime, toTime)
                } finally {
                    settled++
                }
            }
        }
        val guide = ProgramListViewModel(GetContentImpl(slowFirst), GetContentImpl2(slowFirst))
        // The observer runs on the view model's own scope; the next line waits until two channel-1
        // requests have begun before another channel is chosen.
        guide.viewModelScope.launch { guide.observeSelectedChannel() }
        guide.channels.awaitValue { started == 2 }

        // Index 1 selects the second channel in the list.
        guide.onChannelSelected(1)
        val second = guide.channels.awaitValue { it.programs.isNotEmpty() }.channels[1].id
        // Channel-1 answers are released only after the second channel's programmes are showing,
        // so any late write would overwrite them.
        held.complete(Unit)

        // Once settled is 2, both channel-1 requests have finished or been cancelled, so any late
        // write has already happened.
        val state = guide.channels.awaitValue { settled == 2 }
        assertTrue(state.programs.all { it.channelId == second })
    }

    @Test
    fun aGuideWithNoChannelsOrAFailedChannelListStaysEmptyAndRaisesNothing() {
        val raised = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val previous = thread.uncaughtExceptionHandler
        // Exceptions that escape on this thread, including those from main-looper work that
        // Robolectric runs here, are collected instead of ending the test early.
        thread.setUncaughtExceptionHandler { _, e -> raised += e }
        try {
            // The two cases are an empty channel list that succeeds and a channel request that
            // fails with an IOException.
            for (answer in listOf(Result.success(emptyList()), Result.failure<List<Channel>>(IOException("no channel service")))) {
                val noChannels = object : ContentRepository by content {
                    override suspend fun getChannels(): Result<List<Channel>> = answer
                }
                val guide = ProgramListViewModel(GetContentImpl(noChannels), GetContentImpl2(noChannels))
                // loadChannels is awaited directly, and the following idle runs whatever it posted
                // to the main looper.
                runBlocking { guide.loadChannels() }
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue(guide.channels.value.channels.isEmpty())
            }
        } finally {
            // Restoring the handler in finally keeps a failed assertion from leaking the collector
            // into later tests.
            thread.uncaughtExceptionHandler = previous
        }
        // The comparison lists every collected exception in its failure message.
        assertEquals(emptyList<Throwable>(), raised)
    }

    @Test
    fun aCatalogueMovieOffersPlayAndTheWatchlistWhileAnIdTheCatalogueLacksGivesTheErrorState() {
        loadConfiguration()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // The active network gets a Wi-Fi transport before any ConnectivityManager wrapper is
        // built below.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val downloads = ServiceLocator(StoreModule(app), preferences, ConnectivityManager(app), configCache, scope)
        val analytics = LocalAnalyticsDataSourceHelper(PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "analytics.preferences_pb") })

        // Both the account repository and the connectivity checker are throwing proxies, so a
        // screen that reached either one would fail.
        fun movieScreen(assetId: String) = MovieDetailsViewModel(
            Page.EMPTY, assetId, false,
            DownloadQueueImpl(downloads), RemoveAssetImpl(downloads), ConnectivityManager(app), AppDataProvider(preferences),
            GetMovieDetailsImpl(ShowService(LocalAssetRepository(local), auth), content, downloads),
            GetAssetRecommendationsImpl(content), PlayerState(content), AccountUseCase(unused<AccountRepository>()),
            analytics, unused<ConnectivityChecker>(),
        )

        val movie = movieScreen("movie-1")
        val loaded = movie.stateFlow.awaitValue { !it.isLoading }
        assertEquals("The Silent Harbor", loaded.movie.title)
        // Actions arrive on their own flow, which can fill after the main state has stopped
        // loading.
        val actions = movie.actionsStateFlow.awaitValue { it.actions.isNotEmpty() }.actions
        assertTrue(actions.first() is Action.Play && actions.last() is Action.Favorite)

        // An id the catalogue lacks must still finish loading, with isError set.
        val missing = movieScreen("movie-none").stateFlow.awaitValue { !it.isLoading }
        assertTrue(missing.isError)
    }

    @Test
    fun aSeasonListsItsOwnEpisodesByTheSeasonsId() = runBlocking {
        loadConfiguration()
        val downloads = ServiceLocator(StoreModule(app), preferences, ConnectivityManager(app), configCache, scope)
        val episodes = GetEpisodesImpl(ShowService(LocalAssetRepository(local), auth), content, downloads)

        // Only the flow's first emission is read, and getOrThrow rethrows a failure so it surfaces
        // here.
        val second = episodes.getEpisodes("show-1", "season-1-2").first().getOrThrow()

        assertEquals(listOf("episode-1-2-1", "episode-1-2-2", "episode-1-2-3"), second.map { it.id })
        // An unknown season id gives a successful empty list, not a failure.
        assertTrue(episodes.getEpisodes("show-1", "season-none").first().getOrThrow().isEmpty())
    }
}

/*
 * Wires the configuration and content use cases to a real data layer over a StubServer, an
 * in-memory Room database and DataStore files in a temporary folder. Every test first runs
 * getConfiguration, which assembles the configuration from the CMS and stores it in configCache,
 * the cache the content data source is built on. Flows from the content repository are read with
 * first() inside runBlocking. stop() shuts down the server and closes the database after each
 * test.
 */
package usecase

import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import app.account.ContentRepositoryImpl
import app.cms.AccedoControlCmsService
import app.content.datasource.ContentDataSourceImpl
import app.control.AccedoControlRepositoryImpl
import app.datasource.coroutines.ApplicationConfigurationDataSourceImpl
import app.datasource.coroutines.ApplicationConfigurationSerializer
import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import app.mapper.NavMenuToDomainMapper
import app.mapper.PageToDomainMapper
import app.service.AccedoControlService
import app.service.AccedoOnePublishService
import app.usecase.CheckGeoLockImpl
import app.usecase.GetProgramDetailsImpl
import app.usecase.ProgramChannelCombiner
import app.usecase.ProgramDetailsFlow
import app.usecase.ProgramDetailsLookup
import app.usecase.SearchMoviesImpl
import app.usecase.SearchSeriesImpl
import app.usecase.SearchShowsImpl
import assetmappers.AssetToDomainMapper
import datasource.MiddlewareDataSource
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import local.LocalUserAuthDataSource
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
import repository.ChannelRepository
import resultmappers.ResultToDomainMapper
import services.DeviceDataSourceImpl
import stubserver.StubServer
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl

/**
 * The configuration and content use cases over the data layer and the stub server's CMS and
 * content service.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigurationAndContentUseCasesTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Each test instance starts its own server; its baseUrl feeds the control services and,
     * through the configuration, the content service URL.
     */
    private val server = StubServer.start()
    private val app = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val database = Room.inMemoryDatabaseBuilder(app, LocalDatabase::class.java).build()
    /**
     * One local data source over the in-memory database, shared by the content repository and by
     * the channel repository in the program test, so the favourite flag written there reaches
     * both.
     */
    private val local = LocalDataSourceImpl(database.assetDao())
    private val configCache by lazy {
        ApplicationConfigurationDataSourceImpl(Dispatchers.IO, DataStoreFactory.create(ApplicationConfigurationSerializer, scope = scope) { File(folder.root, "config.json") })
    }
    private val preferences by lazy {
        UserAppPreferencesDataSourceImpl(PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "prefs.preferences_pb") })
    }
    private val control by lazy {
        AccedoControlRepositoryImpl(
            app, Dispatchers.IO, AccedoControlService(server.baseUrl), AccedoOnePublishService(server.baseUrl),
            AccedoControlCmsService(server.baseUrl), configCache, preferences, PageToDomainMapper(), NavMenuToDomainMapper(PageToDomainMapper()),
        )
    }
    private val content by lazy {
        val mapper = AssetToDomainMapper()
        val remote = ContentDataSourceImpl(Dispatchers.IO, DeviceDataSourceImpl(configCache), configCache, mapper, ResultToDomainMapper(mapper))
        // No user is signed in, so the repository never asks the middleware for bookmarks.
        val middleware = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MiddlewareDataSource::class.java)) { _, _, _ ->
            error("no middleware call expected")
        } as MiddlewareDataSource
        // Its own empty file in the temporary folder, so this repository sees no signed-in user.
        val auth = LocalUserAuthDataSource(PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "auth.preferences_pb") })
        ContentRepositoryImpl(scope, Dispatchers.IO, middleware, auth, local, remote, configCache)
    }
    /**
     * Built on the same cache, preferences and content repository as the rest, so running it fills
     * the cache that the content data source was given.
     */
    private val getConfiguration by lazy { GetApplicationConfigurationImpl(control, configCache, preferences, content) }

    @After
    fun stop() {
        server.stop()
        database.close()
    }

    @Test
    fun configurationIsAssembledFromTheCmsCachedAndUsedWhenTheServerIsDown() = runBlocking {
        val configuration = getConfiguration()

        assertEquals("page-home", configuration.startingPageId)
        assertEquals("Home", configuration.topNavigationRoutes.first { it.isDefault }.title)
        assertTrue(configuration.subNavigationRoutes.any { it.route == "movie" })
        assertTrue(configuration.colorPalette.isNotEmpty() && configuration.localization.strings.isNotEmpty())
        assertEquals(listOf("ar", "en"), configuration.availableLocales.map { it.code })
        assertTrue(configuration.sideLoadCheckEnabled)
        assertEquals("${server.baseUrl}/content", configuration.contentServiceUrl)
        assertEquals(configuration, configCache.getApplicationConfiguration())

        // With the CMS unreachable, the same configuration still comes back, so a failed fetch
        // falls back to the cached copy instead of throwing.
        server.stop()
        assertEquals(configuration, getConfiguration())
    }

    @Test
    fun geoLockHoldsWhileTheContentQueryFails() = runBlocking {
        getConfiguration()
        val checkGeoLock = CheckGeoLockImpl(content)

        // With the region allowed the content query succeeds and the lock is off; setting
        // regionBlocked makes the same query fail and turns it on.
        assertFalse(checkGeoLock())
        server.regionBlocked = true
        assertTrue(checkGeoLock())
        // Any failure counts, an unreachable service too.
        server.regionBlocked = false
        server.stop()
        assertTrue(checkGeoLock())
    }

    @Test
    fun searchPutsAMatchingMovieAndSeriesEachInItsSection() = runBlocking {
        getConfiguration()

        // All three searches get the same query, page 0 and language; each result keeps only its
        // own kind: the movie, the series, and nothing among shows.
        val movies = SearchMoviesImpl(content).searchMovies("harbor", 0, "en").first().getOrThrow()
        val series = SearchSeriesImpl(content).searchSeries("harbor", 0, "en").first().getOrThrow()
        val shows = SearchShowsImpl(content).searchShows("harbor", 0, "en").first().getOrThrow()

        assertEquals(listOf("movie-1"), movies.items.map { it.id })
        assertEquals(listOf("show-1"), series.items.map { it.id })
        assertTrue(shows.items.isEmpty())
    }

    @Test
    fun programPageCombinesTheChannelItsFavouriteFlagAndTheProgramOnAir() = runBlocking {
        getConfiguration()
        val details = GetProgramDetailsImpl(ChannelRepository(local), content)
        // The first channel the content service lists; a copy marked favourite is written as a
        // user list, and the channel repository reads that copy back.
        val channel = content.getChannels().getOrThrow().first()
        local.updateList(listOf(channel.copy(isFavorite = true)), isUser = true)
        val now = System.currentTimeMillis()

        // Combines the program details flow, the lookup over the window from now to now + 1 and
        // the stored channel through ProgramChannelCombiner; the value is a Result of the channel
        // and its program.
        fun page(programId: String?) = combine(
            flow(ProgramDetailsFlow(details, channel.id)),
            flow(ProgramDetailsLookup(details, channel.id, now, now + 1, programId)),
            details.channelRepository.getChannel(channel.id),
            ProgramChannelCombiner(),
        )

        // With no program id the lookup takes the program in the window, which is live, and the
        // channel still carries the favourite flag from the local store.
        val (onChannel, onAir) = page(null).first().getOrThrow()
        assertEquals(channel.id, onChannel.id)
        assertTrue(onChannel.isFavorite && onAir.isLive())
        // An unknown program id comes back as a failed Result, not as an exception from first().
        assertTrue(page("no-such-program").first().isFailure)
    }
}

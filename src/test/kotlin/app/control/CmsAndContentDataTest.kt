/*
 * setUp wires a real AccedoControlRepositoryImpl to the stub server's CMS services, with the
 * configuration cache and the preferences kept as DataStore files in a temporary folder. It then
 * seeds the cache with the content service address from the metadata, so that
 * ContentDataSourceImpl, built last, can reach the content service. The tests read pages, menus,
 * texts, search, paging, show and channel data through these two objects. A last test caches a
 * configuration, stops the server and reads it back.
 */
package app.control

import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.cms.AccedoControlCmsService
import app.content.datasource.ContentDataSourceImpl
import app.datasource.coroutines.ApplicationConfigurationDataSourceImpl
import app.datasource.coroutines.ApplicationConfigurationSerializer
import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import app.mapper.NavMenuToDomainMapper
import app.mapper.PageToDomainMapper
import app.request.RequestOptions
import app.service.AccedoControlService
import app.service.AccedoOnePublishService
import assetmappers.AssetToDomainMapper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resultmappers.ResultToDomainMapper
import services.DeviceDataSourceImpl
import stubserver.StubServer
import tv.accedo.elevate.domain.model.DirectionalityType
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The control repository and the content data source against the stub server's CMS and content
 * service, with the configuration cache in a DataStore file.
 */
@RunWith(RobolectricTestRunner::class)
class CmsAndContentDataTest {

    /**
     * Each test gets fresh files, so a cache written in one test is never read by another.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * JUnit makes a new instance for each test, so each test starts its own server, which stop()
     * shuts down.
     */
    private val server = StubServer.start()
    /**
     * These fields are lateinit because building them needs suspend calls inside setUp's
     * runBlocking.
     */
    private lateinit var configCache: ApplicationConfigurationDataSourceImpl
    private lateinit var repository: AccedoControlRepositoryImpl
    private lateinit var content: ContentDataSourceImpl

    @Before
    fun setUp() = runBlocking {
        configCache = configCache(File(folder.root, "config.json"))
        repository = AccedoControlRepositoryImpl(
            RuntimeEnvironment.getApplication(), Dispatchers.IO,
            AccedoControlService(server.baseUrl), AccedoOnePublishService(server.baseUrl),
            AccedoControlCmsService(server.baseUrl), configCache,
            UserAppPreferencesDataSourceImpl(PreferenceDataStoreFactory.create { File(folder.root, "prefs.preferences_pb") }),
            PageToDomainMapper(), NavMenuToDomainMapper(PageToDomainMapper()),
        )
        // The configuration names the content service; the cache hands it to the content client.
        val metadata = repository.fetchMetadata().getOrThrow()
        // Only contentServiceUrl is set; every other field keeps its default.
        configCache.updateCache(ApplicationConfiguration(contentServiceUrl = metadata.contentServiceUrl))
        val mapper = AssetToDomainMapper()
        // The same cache instance goes both to DeviceDataSourceImpl and straight to the content
        // source.
        content = ContentDataSourceImpl(Dispatchers.IO, DeviceDataSourceImpl(configCache), configCache, mapper, ResultToDomainMapper(mapper))
    }

    @After
    fun stop() = server.stop()

    @Test
    fun homePageContainersResolveToCatalogAssets() = runBlocking {
        val page = repository.getPage("page-home", RequestOptions()).getOrThrow()

        assertEquals(Page.Template.TILES, page.template)
        assertTrue(page.colorsMap.containsKey("primary"))
        val movies = page.containerList.first { it.title == "Movies" }
        // Offset 0 with a limit of 5 is expected to give a full page of five movies that still
        // reports hasMore.
        val assets = content.fetchContentFromQuery(movies.query, 0, 5).getOrThrow()
        assertEquals(5, assets.items.size)
        assertTrue(assets.items.all { it is Movie } && assets.hasMore)
        val featured = page.containerList.first { it.title == "Featured" }
        // The Featured container's assets are expected in exactly this order.
        assertEquals(listOf("movie-1", "movie-2", "movie-6"), content.fetchContentFromQuery(featured.query, 0, 20).getOrThrow().items.map { it.id })
    }

    @Test
    fun menuRoutesAndArabicTextsComeFromTheCms() = runBlocking {
        // The menu is asked for in locale "ar", and the default item's title is checked against
        // its Arabic text.
        val menu = repository.fetchMenu("menu-main", RequestOptions(locale = "ar")).getOrThrow()
        val routes = repository.fetchRoutes("routes-main", RequestOptions()).getOrThrow()
        val texts = repository.fetchLocalization("l10n-app", RequestOptions(locale = "ar")).getOrThrow()

        assertEquals("الرئيسية", menu.first { it.isDefault }.title)
        assertEquals(Page.Template.EPG, menu.first { it.id == "menuitem-epg" }.page.template)
        assertEquals(Page.Template.MOVIE_DETAIL, routes.first { it.route == "movie" }.page.template)
        assertEquals(DirectionalityType.Rtl, texts.layoutDirection)
        // The locale list is fetched without options, and both codes are expected in this order.
        assertEquals(listOf("ar", "en"), repository.fetchLocales().getOrThrow().map { it.code })
    }

    @Test
    fun searchFindsMoviesAndShowsByTitleAndAnUnknownTitleFindsNothing() = runBlocking {
        // The search is expected to return the movie before the show, and each maps to its own
        // domain type.
        val found = content.fetchSearch("harbor", "20", "1").getOrThrow()

        assertEquals(listOf("movie-1", "show-1"), found.map { it.id })
        assertTrue(found[0] is Movie && found[1] is Show)
        assertTrue(content.fetchSearch("no such title", "20", "1").getOrThrow().isEmpty())
        // A query that matches nothing gives an empty page with hasMore false.
        val none = content.fetchContentFromQuery("type=movie&genre=Western", 0, 20).getOrThrow()
        assertTrue(none.items.isEmpty())
        assertFalse(none.hasMore)
    }

    @Test
    fun aFullPageHasMoreEvenWhenTheMapperLeavesSomeOfItOut() = runBlocking {
        // The first five shows and seasons: the pages show no seasons, so two of the five remain.
        val page = content.fetchContentFromQuery("type=show,season", 0, 5).getOrThrow()

        assertEquals(listOf("show-1", "show-2"), page.items.map { it.id })
        // hasMore stays true even though only two items came back, so it follows from the five
        // requested results filling the page, not from the mapped count.
        assertTrue(page.hasMore)
    }

    @Test
    fun showDetailsHaveSeasonsAndEpisodesAndChannelsHavePrograms() = runBlocking {
        // The local source is filled from the remote client before the show, episode and channel
        // reads below.
        content.localSource.sync(content.remoteClient)

        val show = content.fetchShow("show-1").getOrThrow()
        assertEquals(2, show.seasonCount)
        // seasons[1] is the show's second season, whose episodes are expected to be numbered 1 to
        // 3.
        val episodes = content.fetchEpisodesBySeasonId("show-1", show.seasons[1].id).getOrThrow()
        assertEquals(listOf(1, 2, 3), episodes.map { it.episodeNumber })
        val now = System.currentTimeMillis()
        val channel = content.fetchChannels().getOrThrow().first()
        // A window from now to one millisecond later picks only the programme airing now.
        val programs = content.fetchPrograms(channel.id, now, now + 1).getOrThrow()
        assertTrue(programs.single().isLive())
    }

    @Test
    fun cachedConfigurationIsUsedWhenTheServerIsDown() = runBlocking {
        val file = File(folder.root, "cached.json")
        // This scope stands for the previous run's process. DataStore allows only one active
        // instance per file, so this scope is ended before the file is opened again.
        val lastRun = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val menu = repository.fetchMenu("menu-main", RequestOptions()).getOrThrow()
        configCache(file, lastRun).updateCache(ApplicationConfiguration(topNavigationRoutes = menu, startingPageId = "page-home", sideLoadCheckEnabled = true))
        // The DataStore closes its file once its scope has ended, not when the cancel is asked.
        lastRun.coroutineContext[Job]!!.cancelAndJoin()
        // The server stops only after the cache is written, so the configuration load below fails.
        server.stop()

        assertTrue(repository.loadConfiguration().isFailure)
        // A new start reads the configuration the last one cached.
        val cached = configCache(file).getApplicationConfiguration()
        assertEquals(menu, cached.topNavigationRoutes)
        assertEquals("page-home", cached.startingPageId)
        assertTrue(cached.sideLoadCheckEnabled)
    }

    /**
     * Each call opens a new DataStore on the given file. The default scope is never cancelled, so
     * only a caller-owned scope like lastRun can close the file.
     */
    private fun configCache(file: File, scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())) =
        ApplicationConfigurationDataSourceImpl(Dispatchers.IO, DataStoreFactory.create(ApplicationConfigurationSerializer, scope = scope) { file })
}

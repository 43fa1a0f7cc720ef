/*
 * Builds SearchViewModel over a real content repository that reads the stub server's catalogue,
 * with the configuration loaded before the view model exists. The middleware and downloads are
 * replaced by proxies that fail the test on any call. Each test submits text through
 * SubmitQueryReference and then polls with settle, which advances the main looper and sleeps in
 * turns until a predicate on the section flows holds. ids reduces the movie, show and series
 * sections, in that order, to their item ids for comparison.
 */
package tv.accedo.elevate.feature.search

import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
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
import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import app.mapper.NavMenuToDomainMapper
import app.mapper.PageToDomainMapper
import app.search.SubmitQueryReference
import app.service.AccedoControlService
import app.service.AccedoOnePublishService
import app.usecase.ConfigProvider
import app.usecase.DownloadRepositoryModule
import app.usecase.GetMovieDetailsImpl
import app.usecase.GetShowDetailsImpl
import app.usecase.SearchMoviesImpl
import app.usecase.SearchSeriesImpl
import app.usecase.SearchShowsImpl
import assetmappers.AssetToDomainMapper
import datasource.MiddlewareDataSource
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import local.LocalUserAuthDataSource
import network.ConnectivityManager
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
import resultmappers.ResultToDomainMapper
import services.DeviceDataSourceImpl
import stubserver.StubServer
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import usecase.GetApplicationConfigurationImpl

/**
 * The search screen's view model over the stub server's catalogue: a typed query fills the movie,
 * show and series sections; a query that matches nothing leaves every section empty.
 */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val server = StubServer.start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every DataStore runs on this scope; SupervisorJob keeps one child's failure from cancelling
     * the others.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val database = Room.inMemoryDatabaseBuilder(app, LocalDatabase::class.java).build()

    /**
     * viewModel uses each name once and each test calls viewModel once, since DataStore refuses
     * two active instances over one file.
     */
    private fun preferences(name: String) =
        PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "$name.preferences_pb") }

    /** Builds the view model as the factory map does, once the configuration is loaded from the CMS. */
    private fun viewModel(): SearchViewModel {
        // A fresh cache for each view model, stored as config.json in the test's folder.
        val configCache = ApplicationConfigurationDataSourceImpl(
            Dispatchers.IO, DataStoreFactory.create(ApplicationConfigurationSerializer, scope = scope) { File(folder.root, "config.json") },
        )
        val appPreferences = UserAppPreferencesDataSourceImpl(preferences("app"))
        val localAuth = LocalUserAuthDataSource(preferences("auth"))
        // The same local store backs both the content repository and the show service.
        val local = LocalDataSourceImpl(database.assetDao())
        val control = AccedoControlRepositoryImpl(
            app, Dispatchers.IO, AccedoControlService(server.baseUrl), AccedoOnePublishService(server.baseUrl),
            AccedoControlCmsService(server.baseUrl), configCache, appPreferences, PageToDomainMapper(), NavMenuToDomainMapper(PageToDomainMapper()),
        )
        // One mapper serves both the content data source and the result mapper.
        val mapper = AssetToDomainMapper()
        // No user is signed in, so the repository never asks the middleware.
        val middleware = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MiddlewareDataSource::class.java)) { _, _, _ ->
            error("no middleware call expected")
        } as MiddlewareDataSource
        val content = ContentRepositoryImpl(
            scope, Dispatchers.IO, middleware, localAuth, local,
            ContentDataSourceImpl(Dispatchers.IO, DeviceDataSourceImpl(configCache), configCache, mapper, ResultToDomainMapper(mapper)), configCache,
        )
        // Loads the configuration into control and the cache before the view model is built.
        runBlocking { GetApplicationConfigurationImpl(control, configCache, appPreferences, content)() }
        val showService = ShowService(LocalAssetRepository(local), localAuth)
        // Every call on this proxy throws, so a details lookup that reached downloads would fail
        // the test.
        val downloads = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DownloadRepositoryModule::class.java)) { _, _, _ ->
            error("no download call expected")
        } as DownloadRepositoryModule
        return SearchViewModel(
            ConfigProvider(control), AppDataProvider(appPreferences), SearchMoviesImpl(content), SearchSeriesImpl(content),
            SearchShowsImpl(content), GetShowDetailsImpl(showService, content), GetMovieDetailsImpl(showService, content, downloads),
            ConnectivityManager(app),
        )
    }

    /** Types [text] into the search field, then lets the main thread run until [done] holds. */
    private fun SearchViewModel.type(text: String, done: SearchViewModel.() -> Boolean) {
        // Submits the text through SubmitQueryReference, wrapped as a TextFieldValue.
        SubmitQueryReference(this)(TextFieldValue(text))
        settle(done)
    }

    /** Lets the main thread run until [done] holds. */
    private fun SearchViewModel.settle(done: SearchViewModel.() -> Boolean) {
        // Runs up to 100 rounds, and each round first runs the main-looper tasks due within the
        // next 100 ms. It then checks done and sleeps 20 ms so IO work can finish. That is at most
        // 10 s of looper time and 2 s of sleep before giving up.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
        // Reached only when done never held, which fails the test rather than leaving it hanging.
        error("search did not settle")
    }

    /**
     * The fixed order (movies, shows, series) is what the expected lists in the tests rely on.
     */
    private fun SearchViewModel.ids() =
        listOf(moviesFlow.value, showsFlow.value, seriesFlow.value).map { section -> section.items.map { it.id } }

    @After
    fun stop() {
        server.stop()
        database.close()
    }

    @Test
    fun aMatchingQueryFillsEachSectionWithItsKind() {
        val model = viewModel()

        // A page above 0 in each section marks that its first results have arrived.
        model.type("harbor") { moviesFlow.value.page > 0 && showsFlow.value.page > 0 && seriesFlow.value.page > 0 }

        // For "harbor" the movie section holds movie-1, the show section is empty and the series
        // section holds show-1.
        assertEquals(listOf(listOf("movie-1"), emptyList(), listOf("show-1")), model.ids())
        // "harbor" does not count as below the suggestions threshold.
        assertFalse(model.suggestionsFlow.value.isQueryBelowThreshold)
    }

    @Test
    fun searchingAgainFromTheFirstPageReplacesEachSectionsResults() {
        val model = viewModel()
        model.type("harbor") { moviesFlow.value.page > 0 && showsFlow.value.page > 0 && seriesFlow.value.page > 0 }
        // Kept to compare against the results of the second search.
        val found = model.ids()

        // Each section shows it is loading until its first page comes again.
        val sections = listOf(model._moviesStateFlow, model._showsStateFlow, model._seriesStateFlow)
        // Set on the view model's mutable state flows directly, so that settle has a change to
        // wait for. Without it, no section would be loading from the start, and the test would
        // compare before the new pages arrive.
        sections.forEach { section -> section.update { it.copy(isLoading = true) } }
        // Searches each section again from page 0.
        model.searchMovies(0)
        model.searchShows(0)
        model.searchSeries(0)
        model.settle { sections.none { it.value.isLoading } }

        // The same ids as before means the new first page replaced the old results rather than
        // being added to them.
        assertEquals(found, model.ids())
    }

    @Test
    fun aQueryWithNoMatchLeavesEverySectionEmpty() {
        val model = viewModel()
        // Fills the movie and series sections first, so the next query has results to clear.
        model.type("harbor") { moviesFlow.value.items.isNotEmpty() && seriesFlow.value.items.isNotEmpty() }

        model.type("no such title") { moviesFlow.value.page > 0 && showsFlow.value.page > 0 && seriesFlow.value.page > 0 }

        assertEquals(listOf(emptyList<String>(), emptyList(), emptyList()), model.ids())
        // No section is left loading or in error, so the empty lists are a real empty result.
        assertTrue(listOf(model.moviesFlow.value, model.showsFlow.value, model.seriesFlow.value).none { it.isLoading || it.isError })
    }
}

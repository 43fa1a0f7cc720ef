/*
 * Drives the search screen. A query text flow feeds a debounced suggestion pipeline, while three
 * sections (movies, shows and series) each fetch paged results on demand into their own state
 * flows. The suggestion pipeline runs only for non-empty text while the network is Available, and
 * it sets loading and validity flags before emitting a result. Section searches read the current
 * query and the selected locale at the moment they are called, and each one cancels its own
 * previous job. The locale comes from stored settings; the search delay and the minimum length
 * come from the CMS configuration.
 */
package tv.accedo.elevate.feature.search

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AppDataProvider
import app.control.AccedoControlRepositoryImpl as CmsRepositoryImpl
import network.ConnectivityManager
import tv.accedo.elevate.domain.util.ConnectionState as NetworkState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import searchresults.SearchSectionState
import app.search.LocaleQueryFlow
import app.search.SearchQueryObserver
import app.search.SearchScreenViewState
import java.util.regex.Pattern
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.LoadableResult
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.app1001.android.R
import app.usecase.ConfigProvider as ConfigHolder
import app.usecase.GetMovieDetailsImpl
import app.usecase.GetShowDetailsImpl
import app.usecase.SearchMovies
import app.usecase.SearchSeriesImpl
import app.usecase.SearchShowsImpl

class SearchViewModel(
    configHolder: ConfigHolder,
    private val appData: AppDataProvider,
    private val movieSearch: SearchMovies,
    private val seriesSearch: SearchSeriesImpl,
    private val showSearch: SearchShowsImpl,
    private val getShowDetails: GetShowDetailsImpl,
    private val getMovieDetails: GetMovieDetailsImpl,
    private val connectivityManager: ConnectivityManager
) : ViewModel() {
    /**
     * Holds the text field value the screen edits. The suggestion pipeline and the three section
     * searches all read the query from it.
     */
    internal val searchParams = MutableStateFlow(TextFieldValue())
    /**
     * Stays at its initial value until LocaleQueryFlow emits a non-null locale, and searches
     * started before then pass that value unchanged as the language.
     */
    internal var selectedLocale: String =
        ""

    /**
     * Collected eagerly from construction with EMPTY as its first value, so the delay and
     * threshold read from it are those of EMPTY until the real configuration arrives. The cast
     * throws if the repository is another implementation.
     */
    internal val appConfig =
        (configHolder.repository as CmsRepositoryImpl)
            .configState
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                ApplicationConfiguration.EMPTY
            )

    /**
     * Each section keeps its last job, so a new search can cancel the previous one before the
     * older results overwrite the newer ones.
     */
    private var moviesJob: Job? = null
    internal val _moviesStateFlow = MutableStateFlow(
        SearchSectionState(titleResVal = R.string.movies)
    )
    private var showsJob: Job? = null
    internal val _showsStateFlow = MutableStateFlow(
        SearchSectionState(titleResVal = R.string.tvShows)
    )
    private var seriesJob: Job? = null
    internal val _seriesStateFlow = MutableStateFlow(
        SearchSectionState(titleResVal = R.string.series)
    )

    internal val _suggestionsStateFlow = MutableStateFlow(SearchScreenViewState())
    val suggestionsFlow = _suggestionsStateFlow.asStateFlow()
    val moviesFlow = _moviesStateFlow.asStateFlow()
    val showsFlow = _showsStateFlow.asStateFlow()
    val seriesFlow = _seriesStateFlow.asStateFlow()

    init {
        // A null locale is ignored, so the last non-null locale stays selected.
        LocaleQueryFlow(appData.settings)
            .onEach {
                it?.let { locale ->
                    selectedLocale = locale
                }
            }
            .launchIn(viewModelScope)

        // The observer is given this view model and runs in viewModelScope, so it stops when the
        // view model is cleared.
        viewModelScope.launch { SearchQueryObserver(this@SearchViewModel).observe() }

        viewModelScope.launch {
            // Runs again on every text edit or connectivity change. The pair carries the whole
            // TextFieldValue, so a change to the cursor or selection alone also passes
            // distinctUntilChanged as a new value.
            searchParams.combine(connectivityManager.observeState()) { state, isConnected ->
                Pair(state, isConnected)
            }.filter {
                // Empty text, or any network state other than Available, emits nothing, so the
                // last suggestion state stays as it was. debounce uses the delay read when this
                // chain is built, and flatMapLatest drops the work for an older query.
                !it.first.text.isEmpty() && (it.second is NetworkState.Available)
            }.distinctUntilChanged()
                .debounce(appConfig.value.searchDelayMs)
                .flatMapLatest {
                    // isQueryBelowThreshold uses the same rule as the branch below, so the screen
                    // can show a hint for short non-numeric input while loading is set.
                    _suggestionsStateFlow.update { searchViewState ->
                        searchViewState.copy(
                            isLoading = true,
                            isQueryBelowThreshold = !this@SearchViewModel.isValidQuery(it.first.text),
                            fullAsset = null,
                            query = it.first
                        )
                    }
                    if (!isValidQuery(it.first.text)) {
                        // Example with a threshold of 3: "ab" is below it and not numeric, so
                        // Empty is emitted and the collector sets isError. "12" passes because it
                        // is numeric.
                        flowOf(LoadableResult.Empty)
                    } else {
                        // Nothing supplies suggested assets: a valid query ends loading with no
                        // asset to open, and the three sections show its results.
                        flowOf(LoadableResult.Success<Asset?>(null))
                    }
                }.collect {
                    when (it) {
                        is LoadableResult.Success<Asset?> -> {
                            _suggestionsStateFlow.update { searchViewState ->
                                searchViewState.copy(
                                    isLoading = false,
                                    fullAsset = it.data,
                                    isError = false
                                )
                            }
                        }
                        // Empty and Error lead to the same state: loading stops, no asset is kept
                        // and isError is set.
                        LoadableResult.Empty,
                        is LoadableResult.Error -> {
                            _suggestionsStateFlow.update { searchViewState ->
                                searchViewState.copy(
                                    isLoading = false,
                                    fullAsset = null,
                                    isError = true
                                )
                            }
                        }
                    }
                }
        }
    }

    /**
     * Clears the error flag and the asset already opened, so that coming back to the screen does
     * not open it again. The query and loading state are kept.
     */
    fun resetState() {
        _suggestionsStateFlow.update {
            it.copy(
                isError = false,
                fullAsset = null
            )
        }
    }

    /**
     * Cancels the previous movie job first, so a late page from an older query cannot land after
     * this one starts. A pageRequest of 0 replaces the list, and any other value appends to the
     * items already held. Each emission of the use case's flow updates the section, and a failure
     * keeps the items and sets isError.
     */
    fun searchMovies(pageRequest: Int) {
        moviesJob?.cancel()
        moviesJob = viewModelScope.launch {
            movieSearch.searchMovies(
                query = searchParams.value.text,
                pageRequest = pageRequest,
                language = selectedLocale
            ).collect {
                it.onSuccess {
                    _moviesStateFlow.update { data ->
                        val list = if (pageRequest == 0) {
                            it.items
                        } else {
                            // Example: 20 items held plus 20 more on page 1 gives 40, and
                            // duplicates are kept exactly as returned.
                            data.items + it.items
                        }

                        data.copy(
                            isLoading = false,
                            isError = false,
                            items = list,
                            page = it.total,
                            pageCount = it.pages
                        )
                    }
                }.onFailure {
                    // A failed page leaves the items already loaded in place.
                    _moviesStateFlow.update {
                        it.copy(isError = true, isLoading = false)
                    }
                }
            }
        }
    }

    /**
     * Follows the same cancellation and paging rules as searchMovies, for the series section.
     */
    fun searchSeries(pageRequest: Int) {
        seriesJob?.cancel()
        seriesJob = viewModelScope.launch {
            seriesSearch.searchSeries(
                query = searchParams.value.text,
                pageRequest = pageRequest,
                language = selectedLocale
            ).collect {
                it.onSuccess {
                    _seriesStateFlow.update { data ->
                        val list = if (pageRequest == 0) {
                            it.items
                        } else {
                            data.items + it.items
                        }

                        data.copy(
                            isLoading = false,
                            isError = false,
                            items = list,
                            page = it.total,
                            pageCount = it.pages
                        )
                    }
                }.onFailure {
                    _seriesStateFlow.update { data ->
                        data.copy(isError = true, isLoading = false)
                    }
                }
            }
        }
    }

    /**
     * Follows the same cancellation and paging rules as searchMovies, for the shows section.
     */
    fun searchShows(pageRequest: Int) {
        showsJob?.cancel()
        showsJob = viewModelScope.launch {
            showSearch.searchShows(
                query = searchParams.value.text,
                pageRequest = pageRequest,
                language = selectedLocale
            ).collect {
                it.onSuccess {
                    _showsStateFlow.update { data ->
                        val list = if (pageRequest == 0) {
                            it.items
                        } else {
                            data.items + it.items
                        }

                        data.copy(
                            isLoading = false,
                            isError = false,
                            items = list,
                            page = it.total,
                            pageCount = it.pages
                        )
                    }
                }.onFailure {
                    _showsStateFlow.update {
                        it.copy(isError = true, isLoading = false)
                    }
                }
            }
        }
    }

    /**
     * Queries shorter than the configured minimum are only valid when numeric.
     * @param toCheck string to check if it's a valid query
     * @return true if the query is valid, false otherwise
     */
    fun isValidQuery(toCheck: String): Boolean =
        if (toCheck.length < appConfig.value.searchMinimumLetterThreshold) {
            // Matches the whole string against an optional minus, digits and an optional decimal
            // part. "-12.5" and "7" pass; "1." and "abc" do not.
            val regex = "-?[0-9]+(\\.[0-9]+)?"
            val pattern = Pattern.compile(regex)
            pattern.matcher(toCheck).matches()
        } else {
            true
        }

    /** The user's package, for the lock on paid results. */
    val userSubscriptionType = appData.connectivityChecker.userSubscriptionTypeFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, PackageType.Free)

    /** The movie with its details, to open from a result. */
    fun getFullMovie(id: String) = getMovieDetails(id)

    /** The show with its details, to open from a result. */
    fun getFullShow(id: String) = getShowDetails(id)

    /**
     * Asks each section that has more pages than it has loaded for its next page: a section's page
     * counts the pages loaded from 1, so it is also the index of the next one.
     */
    fun loadNextPage(movies: SearchSectionState, shows: SearchSectionState, series: SearchSectionState) {
        // Example: a section at page 1 with pageCount 3 requests page 1, and one at page 3 of 3
        // requests nothing. Each section is checked on its own.
        if (movies.page < movies.pageCount) searchMovies(movies.page)
        if (shows.page < shows.pageCount) searchShows(shows.page)
        if (series.page < series.pageCount) searchSeries(series.page)
    }
}

package tv.accedo.elevate.feature.search

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AppDataProvider
import cms.CmsRepositoryImpl
import app.datasource.coroutines.ConnectivityChecker
import connectivity.NetworkState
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
import app.search.SearchScreenViewState
import java.util.regex.Pattern
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.LoadableResult
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.app1001.android.R
import usecases.ConfigHolder
import app.usecase.GetMovieDetailsImpl
import app.usecase.GetShowDetailsImpl
import app.usecase.SearchMovies
import app.usecase.SearchSeriesImpl
import app.usecase.SearchShowsImpl

class SearchViewModel(
    configHolder: ConfigHolder,
    appData: AppDataProvider,
    private val movieSearch: SearchMovies,
    private val seriesSearch: SearchSeriesImpl,
    private val showSearch: SearchShowsImpl,
    private val configSearch: GetShowDetailsImpl,
    private val historySearch: GetMovieDetailsImpl,
    private val suggestionSearch: ConnectivityChecker
) : ViewModel() {
    private val searchParams = MutableStateFlow(TextFieldValue())
    /**
     * Stays empty until the settings emit a locale. Asset suggestions wait on this key.
     */
    private var selectedLocale: String =
        ""

    /**
     * Throws ClassCastException unless the repository is a CmsRepositoryImpl. Eagerly starts
     * collecting at construction, so searchDelayMs and the letter threshold can be read through
     * value.
     */
    private val appConfig =
        (configHolder.repository as CmsRepositoryImpl)
            .configState
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                ApplicationConfiguration.EMPTY
            )

    private var moviesJob: Job? = null
    private val _moviesStateFlow = MutableStateFlow(
        SearchSectionState(titleResVal = R.string.movies)
    )
    private var showsJob: Job? = null
    private val _showsStateFlow = MutableStateFlow(
        SearchSectionState(titleResVal = R.string.tvShows)
    )
    private var seriesJob: Job? = null
    private val _seriesStateFlow = MutableStateFlow(
        SearchSectionState(titleResVal = R.string.series)
    )

    private val _suggestionsStateFlow = MutableStateFlow(SearchScreenViewState())
    val suggestionsFlow = _suggestionsStateFlow.asStateFlow()
    val moviesFlow = _moviesStateFlow.asStateFlow()
    val showsFlow = _showsStateFlow.asStateFlow()
    val seriesFlow = _seriesStateFlow.asStateFlow()

    init {
        LocaleQueryFlow(appData.settings)
            .onEach {
                // Null locales are ignored and the previous locale is kept.
                it?.let { locale ->
                    selectedLocale = locale
                }
            }
            .launchIn(viewModelScope)

        viewModelScope.launch {
            searchParams.combine(suggestionSearch.connectivityState) { state, isConnected ->
                Pair(state, isConnected)
            }.filter {
                // Empty text and offline states never pass, so the suggestions state keeps its
                // last result in those cases.
                !it.first.text.isEmpty() && (it.second is NetworkState.OnLine)
            }.distinctUntilChanged()
                .debounce(appConfig.value.searchDelayMs)
                .flatMapLatest {
                    // Set before branching, so even a rejected short query shows its text and the
                    // below-threshold flag.
                    _suggestionsStateFlow.update { searchViewState ->
                        searchViewState.copy(
                            isLoading = true,
                            isQueryBelowThreshold = !this@SearchViewModel.isValidQuery(it.first.text),
                            fullAsset = null,
                            query = it.first
                        )
                    }
                    if (!isValidQuery(it.first.text)) {
                        // Empty is handled by the error branch below, so a rejected query ends
                        // with isError set.
                        flowOf(LoadableResult.Empty)
                    } else {
                        // Waits until the asset map holds the selected locale. The map can re-emit
                        // later, and a newer query cancels this branch.
                        suggestionSearch
                            .availableAssets
                            .filter { locAssets ->
                                locAssets.containsKey(selectedLocale)
                            }
                            .map { localeDoctorModelMap ->
                                localeDoctorModelMap[selectedLocale]?.map {
                                    // Flattens the locale's asset groups into one list. distinctBy
                                    // keeps the first asset for each id.
                                    it.assets
                                }?.flatMap {
                                    it.asset
                                }?.distinctBy {
                                    // making results unique by id
                                    it.id
                                }
                            }
                            .mapLatest {
                                // Data is null when the locale entry is missing.
                                LoadableResult.Success(it)
                            }
                    }
                }.collect {
                    when (it) {
                        is LoadableResult.Success<List<Asset>?> -> {
                            _suggestionsStateFlow.update { searchViewState ->
                                searchViewState.copy(
                                    isLoading = false,
                                    fullAsset = it.data,
                                    isError = false
                                )
                            }
                        }
                        // An empty result is shown as an error, the same as a failure.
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
     * Clears only the error flag. The query, assets and loading state are kept.
     */
    fun resetState() {
        _suggestionsStateFlow.update {
            it.copy(
                isError = false
            )
        }
    }

    fun searchMovies(pageRequest: Int) {
        // Cancelling the earlier request stops its late results from overwriting newer ones.
        moviesJob?.cancel()
        moviesJob = viewModelScope.launch {
            movieSearch.searchMovies(
                query = searchParams.value.text,
                pageRequest = pageRequest,
                language = selectedLocale
            ).collect {
                it.onSuccess {
                    _moviesStateFlow.update { data ->
                        val list = if (data.page == 0) {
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
                    // The items already loaded are kept on failure.
                    _moviesStateFlow.update {
                        it.copy(isError = true, isLoading = false)
                    }
                }
            }
        }
    }

    fun searchSeries(pageRequest: Int) {
        // Cancels any earlier series request so only the latest one updates the state.
        seriesJob?.cancel()
        seriesJob = viewModelScope.launch {
            seriesSearch.searchSeries(
                query = searchParams.value.text,
                pageRequest = pageRequest,
                language = selectedLocale
            ).collect {
                it.onSuccess {
                    _seriesStateFlow.update { data ->
                        val list = if (data.page == 0) {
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

    fun searchShows(pageRequest: Int) {
        // Cancels any earlier shows request so only the latest one updates the state.
        showsJob?.cancel()
        showsJob = viewModelScope.launch {
            showSearch.searchShows(
                query = searchParams.value.text,
                pageRequest = pageRequest,
                language = selectedLocale
            ).collect {
                it.onSuccess {
                    _showsStateFlow.update { data ->
                        val list = if (data.page == 0) {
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
            // Matches optionally signed integers or decimals. With a threshold of 3, "12" and
            // "-3.5" are valid, "ab" is not, and "abc" is valid by length.
            val regex = "-?[0-9]+(\\.[0-9]+)?"
            val pattern = Pattern.compile(regex)
            pattern.matcher(toCheck).matches()
        } else {
            true
        }
}

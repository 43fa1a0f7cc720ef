package app.contentdetail.show

import androidx.lifecycle.viewModelScope
import app.account.AppDataProvider
import app.contentdetail.ActionsViewState
import app.contentdetail.BaseDetailsViewModel
import app.contentdetail.show.updateDownloadOnMobileData as storeDownloadOnMobileData
import app.datasource.coroutines.ConnectivityChecker
import app.usecase.AccountUseCase
import app.usecase.DownloadQueueImpl
import app.usecase.GetAssetRecommendationsImpl
import app.usecase.GetEpisodesImpl
import app.usecase.GetShowDetailsImpl
import app.usecase.PlayerState
import app.usecase.RemoveAssetImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import local.LocalAnalyticsDataSourceHelper
import network.ConnectivityManager
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.isp.ISPType
import tv.accedo.elevate.domain.model.subscription.canPlay
import tv.accedo.elevate.domain.util.ConnectionState

/**
 * The show page: the show with its seasons, the selected season's episodes (with the user's
 * progress and downloads), the buttons, the recommendations and the episode downloads.
 */
class ShowDetailsViewModel(
    val page: Page,
    private val seasonId: String?,
    private val showId: String?,
    private val languageCode: String,
    private val showDownloads: Boolean,
    private val getShowDetails: GetShowDetailsImpl,
    private val getEpisodes: GetEpisodesImpl,
    internal val addDownloadUseCase: DownloadQueueImpl,
    private val removeAsset: RemoveAssetImpl,
    private val recommendations: GetAssetRecommendationsImpl,
    internal val connectivityObserver: ConnectivityManager,
    internal val preferencesRepository: AppDataProvider,
    playerState: PlayerState,
    accountUseCase: AccountUseCase,
    localAnalyticsDataSourceHelper: LocalAnalyticsDataSourceHelper,
    connectivityChecker: ConnectivityChecker,
) : BaseDetailsViewModel(preferencesRepository, playerState, accountUseCase, localAnalyticsDataSourceHelper, connectivityChecker) {

    internal val _uiState = MutableStateFlow(ShowDetailsState(page = page))
    val uiState: StateFlow<ShowDetailsState> = _uiState.asStateFlow()

    val actionsViewState: StateFlow<ActionsViewState> get() = actionsStateFlow

    /** Whether the device is online, for the episodes' download buttons. */
    val networkState: StateFlow<NetworkState> = connectivityObserver.observeState()
        .map { NetworkState(it is ConnectionState.Available) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, NetworkState(connectivityObserver.state() is ConnectionState.Available))

    /** Set when the route asked to play an episode; AutoPlayEffect plays it once and clears it. */
    var episodeSelected = false

    private var requestedEpisodeId = ""
    private var loadJob: Job? = null
    private var episodesJob: Job? = null

    init {
        fetchOrRefreshShowDetailsPage()
    }

    /** The route's episode: selected when its season loads, and played then if autoPlay. */
    fun selectEpisode(episodeId: String, autoPlay: Boolean) {
        requestedEpisodeId = episodeId
        episodeSelected = autoPlay && episodeId.isNotEmpty()
    }

    fun fetchOrRefreshShowDetailsPage() {
        val id = showId.orEmpty()
        _uiState.update { it.copy(isRefreshing = it.show.id.isNotEmpty(), isLoading = true) }
        loadJob?.cancel()
        loadJob = getShowDetails(id)
            .onEach { result ->
                val show = result.getOrNull()
                if (show == null) {
                    _uiState.update { it.copy(isLoading = false, isRefreshing = false) }
                    return@onEach
                }
                // The route's season, else the one already shown, else the first.
                val season = show.seasons.firstOrNull { it.id == seasonId }
                    ?: show.seasons.firstOrNull { it.id == _uiState.value.selectedSeason.id }
                    ?: show.seasons.firstOrNull()
                    ?: Season("")
                _uiState.update { it.copy(show = show, isLoading = false, isRefreshing = false) }
                selectSeason(season)
            }
            .launchIn(viewModelScope)

        recommendations.getAssetRecommendations(id, currentShowId)
            .onEach { result ->
                result.getOrNull()?.let { recommendation ->
                    _uiState.update {
                        it.copy(
                            page = page.copy(
                                containerList = listOf(
                                    Container(
                                        title = page.title,
                                        template = Container.Template.Carousel(Container.ItemType.Portrait),
                                        items = recommendation.items,
                                        id = id,
                                    )
                                )
                            )
                        )
                    }
                }
            }
            .launchIn(viewModelScope)

        // The buttons follow the show, the listed season and the user's package.
        combine(uiState, refreshTrigger) { state, _ -> state }
            .onEach { state -> actionsState.update { ActionsViewState(actionsFor(state)) } }
            .launchIn(viewModelScope)
    }

    /** Lists the season's episodes with the user's progress and downloads. */
    fun selectSeason(season: Season) {
        _uiState.update { it.copy(selectedSeason = season) }
        if (season.id.isEmpty()) return
        episodesJob?.cancel()
        episodesJob = getEpisodes.getEpisodes(showId.orEmpty(), season.id)
            .onEach { result ->
                val episodes = result.getOrNull() ?: return@onEach
                _uiState.update { state ->
                    val requested = episodes.firstOrNull { it.id == requestedEpisodeId }
                    val listed = season.copy(episodes = episodes)
                    state.copy(
                        // The show keeps them too, so an episode played from it goes on to the next ones.
                        show = state.show.copy(seasons = state.show.seasons.map { if (it.id == season.id) listed else it }),
                        selectedSeason = listed,
                        episode = requested ?: state.episode,
                        selectedEpisode = state.selectedEpisode ?: episodes.firstOrNull(),
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    fun downloadEpisode(show: Show, episode: Episode) {
        if (!showDownloads) return
        viewModelScope.launch { addDownload(episode, show) }
    }

    fun cancelDownload(asset: MediaAsset) {
        removeAsset.removeAsset(asset.id)
    }

    /** The user lets downloads use mobile data: the waiting download goes on. */
    fun updateDownloadOnMobileData() {
        viewModelScope.launch { storeDownloadOnMobileData() }
    }

    /**
     * The same gates as the movie page: free episodes play, a free package is offered the plans,
     * partner content goes to its partner, a package without the tier is told so.
     */
    private fun actionsFor(state: ShowDetailsState): List<Action> {
        val show = state.show
        if (show.id.isEmpty()) return emptyList()
        val episode = state.episode ?: state.selectedEpisode
        return buildList {
            if (episode != null) {
                when {
                    episode.premiumContentType.isFree() -> add(Action.Play(episode, true))
                    userPackageType.isFree() -> add(Action.Subscribe)
                    episode.premiumContentType.isOsn() -> add(Action.ISPContentPlay(ISPType.OSN))
                    episode.premiumContentType.isTod() -> add(Action.ISPContentPlay(ISPType.TOD))
                    !canPlay(userPackageType, episode.premiumContentType) -> add(Action.RestrictedContentPlay)
                    else -> add(Action.Play(episode, true))
                }
            }
            if (episode != null && any { it is Action.Play }) add(Action.Download(episode))
            if (show.trailer.isNotEmpty()) add(Action.PlayTrailer(show, true))
            add(Action.Favorite(show, show.isFavorite))
        }
    }

    /** Whether the device is online. */
    data class NetworkState(val isOnline: Boolean)

    /** The show page's factory for the route's arguments. */
    fun interface Factory {
        fun create(page: Page, seasonId: String?, showId: String?, languageCode: String, showDownloads: Boolean): ShowDetailsViewModel
    }
}

/** The connection now, under the name addDownload reads. */
internal fun ConnectivityManager.currentState(): ConnectionState = state()

/** The transport of an available connection, under the name addDownload reads. */
internal val ConnectionState.Available.type: Int get() = transportType

/** The Wi-Fi-only setting, under the name updateDownloadOnMobileData writes. */
internal suspend fun AppDataProvider.setDownloadOnlyOnWifi(downloadOnlyOnWifi: Boolean) =
    setDownloadOnlyOverWifi(downloadOnlyOnWifi)

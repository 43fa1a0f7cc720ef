/*
 * Drives the movie detail screen. On creation it starts loading the movie and its recommendations,
 * and it folds each emitted result into one state flow for the screen to observe. Each movie
 * result also rebuilds the action list held by the base class, chosen from the content's premium
 * type and the user's package. Downloads go to the cache store, and a dialog flag is raised when
 * wifi-only downloading is set and the connection's transport type is 2; clearError lowers the
 * flag, and updateDownloadOnMobileData also turns the wifi-only setting off.
 */
package moviedetail

import app.account.AppDataProvider
import androidx.lifecycle.viewModelScope
import network.ConnectivityManager
import app.contentdetail.ActionsViewState
import app.contentdetail.BaseDetailsViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.datasource.coroutines.ConnectivityChecker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import local.LocalAnalyticsDataSourceHelper
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.isp.ISPType
import tv.accedo.elevate.domain.model.subscription.canPlay
import tv.accedo.elevate.domain.util.ConnectionState
import app.usecase.AccountUseCase
import usecase.CacheStore
import app.usecase.GetAssetRecommendationsImpl
import app.usecase.GetMovieDetailsImpl
import app.usecase.PlayerState
import app.usecase.RemoveAssetImpl

/** ViewModel for Movie Details. */
internal class MovieDetailsViewModel
/**
 * page, assetId and autoPlay are supplied per screen through Factory, and the rest are injected;
 * five of them go straight to the base class.
 */
@AssistedInject
constructor(
    @Assisted private val page: Page,
    @Assisted private val assetId: String,
    @Assisted var autoPlay: Boolean,
    private val cacheStore: CacheStore,
    private val removeAsset: RemoveAssetImpl,
    private val connectivityManager: ConnectivityManager,
    private val preferences: AppDataProvider,
    private val movieRepository: GetMovieDetailsImpl,
    private val recommendationRepository: GetAssetRecommendationsImpl,
    favoriteRepository: PlayerState,
    accountRepository: AccountUseCase,
    localAnalyticsDataSourceHelper: LocalAnalyticsDataSourceHelper,
    connectivityChecker: ConnectivityChecker,
) :
    BaseDetailsViewModel(
        preferences,
        favoriteRepository,
        accountRepository,
        localAnalyticsDataSourceHelper,
        connectivityChecker
    ) {

  @AssistedFactory
  internal interface Factory {
    fun create(page: Page, assetId: String, autoPlay: Boolean): MovieDetailsViewModel
  }

  // Only this class writes the state; observers get the read-only stateFlow below.
  private val _state = MutableStateFlow<MovieDetailViewState>(MovieDetailViewState.EMPTY)
  val stateFlow = _state.asStateFlow()

  // Loading starts at construction, so creating the view model through Factory already starts both
  // requests.
  init {
    refreshMovieDetails()
  }

  // Turns the wifi-only setting off and then hides the dialog, in that order, inside one
  // coroutine.
  fun updateDownloadOnMobileData() =
      viewModelScope.launch {
        preferences.updateDownloadOverMobileData(false)
        clearError()
      }

  fun addDownload(movie: Movie) =
      viewModelScope.launch {
        // Movies with no media length are skipped entirely, so nothing is cached and no dialog
        // shows.
        if (movie.media.length <= 0) return@launch
        cacheStore.addDownload(movie)
        // Reads the current preferences once; this local shadows the injected provider for the
        // rest of the block.
        val preferences = preferences.appPreferences.first()
        // The download has already been added by this point, so the dialog is a notice and does
        // not block it.
        if (preferences.downloadOnlyOnWifi &&
            connectivityManager.state() is ConnectionState.Available) {
          val network = connectivityManager.state() as ConnectionState.Available
          // 2 marks a mobile data connection
          if (network.transportType == 2) {
            _state.update { it.copy(isDownloadOverMobileDataDialogVisible = true) }
          }
        }
      }

  /** Hides the download over mobile data dialog. */
  fun clearError() {
    _state.update { it.copy(isDownloadOverMobileDataDialogVisible = false) }
  }

  /** Refresh movie details. */
  fun refreshMovieDetails() {
    // Clears any earlier error and shows loading before either flow emits.
    _state.update { it.copy(isLoading = true, isError = false) }
    movieRepository(assetId)
        .onEach { movie ->
          _state.update {
            // On success only loading, error and movie change. On failure the whole state is
            // replaced by a default with isError set, so the page, hasSeeAll and the dialog flag
            // reset as well.
            movie.getOrNull()?.let { result -> it.copy(isLoading = false, isError = false, movie = result) } ?: MovieDetailViewState(isLoading = false, isError = true)
          }
          // Read back after the update, so on failure the actions are built from the default empty
          // movie.
          val state = stateFlow.value.movie
          actionsState.update {
            ActionsViewState(
                actions =
                    mutableListOf<Action>().apply {
                      // First match wins: free content is playable for anyone. Otherwise a free
                      // user gets Subscribe before the OSN and TOD checks, and only a paid user
                      // whose package fails canPlay gets RestrictedContentPlay.
                      when {
                        state.premiumContentType.isFree() -> {
                          add(Action.Play(state, true))
                        }
                        userPackageType.isFree() -> {
                          add(Action.Subscribe)
                        }
                        state.premiumContentType.isOsn() -> {
                          add(Action.ISPContentPlay(ISPType.OSN))
                        }
                        state.premiumContentType.isTod() -> {
                          add(Action.ISPContentPlay(ISPType.TOD))
                        }
                        !canPlay(userPackageType, state.premiumContentType) -> {
                          add(Action.RestrictedContentPlay)
                        }
                        else -> {
                          add(Action.Play(state, true))
                        }
                      }

                      if (state.trailer.isNotEmpty()) {
                        add(Action.PlayTrailer(state, true))
                      }

                      // What may be played may be downloaded.
                      if (any { it is Action.Play }) add(Action.Download(state))

                      // Favorite always comes last and carries the movie's current favorite flag.
                      add(Action.Favorite(state, state.isFavorite))
                    }
                        .toList())
          }
        }
        .launchIn(viewModelScope)

    // Runs alongside the movie flow; failed results are ignored and leave the state as it was.
    recommendationRepository.getAssetRecommendations(assetId, currentShowId)
        .onEach { result ->
          result.getOrNull()?.let { recommendation ->
            _state.update {
              // Each result replaces the container list of the constructor's page with exactly one
              // carousel, so earlier recommendations are overwritten, not appended.
              it
                  .copy(
                      page =
                          page.copy(
                              containerList =
                                  listOf(
                                      Container(
                                          title = page.title,
                                          template =
                                              Container.Template.Carousel(
                                                  itemType = Container.ItemType.MovieRecommendations
                                              ),
                                          items = recommendation.items,
                                          id = assetId,
                                          // See all lists the same recommendations of this movie.
                                          recommendationId = assetId,
                                      )),
                          ),
                      hasSeeAll = recommendation.hasMore)
            }
          }
        }
        .launchIn(viewModelScope)
  }

  /** Stops the movie's download and deletes what was stored of it. */
  fun cancelDownload(asset: MediaAsset) {
    removeAsset.removeAsset(asset.id)
  }
}

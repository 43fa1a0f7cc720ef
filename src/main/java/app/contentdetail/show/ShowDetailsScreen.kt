/*
 * Builds the show detail page in two layers. A route composable collects the view model's network,
 * UI and action flows. It wires click handlers that record analytics, check subscription access
 * and then call the player, login, subscribe, ISP or restricted-content callbacks. It passes all
 * of this to a stateless screen, which takes display text and the clean backdrop image from the
 * show. That screen hands everything to the shared content detail layout, with the season, episode
 * and recommendations view as its content slot. An effect may then open the player for a picked
 * episode, and a placeholder is composed while loading.
 */
package app.contentdetail.show

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics.Tracker
import app.contentdetail.ActionsViewState
import app.contentdetail.ContentDetailScreen
import app.ui.components.Placeholder
import app.ui.support.castText
import app.ui.support.directorsText
import app.core.findImage
import app.ui.support.genresText
import app.ui.support.languagesText
import app.util.shareAsset
import app.ui.support.subtitleText
import app.util.debounce
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.domain.model.createMediaTrailer
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.isp.ISPType
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType
import tv.accedo.elevate.domain.model.subscription.canPlay

/**
 * Derives the header text from the show and forwards every other parameter unchanged, so all
 * changes must arrive from the caller.
 */
@Composable
internal fun showDetailsScreen(
    themeMap: Map<String, Int>,
    show: Show,
    selectedSeason: Season,
    isRefreshing: Boolean,
    isLoading: Boolean,
    isOnline: Boolean,
    showMobileDataWarning: Boolean,
    buttonActions: List<Action>,
    isTablet: Boolean,
    recommendationsContainers: List<Container>,
    onClickEpisodePlay: (Episode) -> Unit,
    updateDownloadOnMobileData: () -> Unit,
    onNavUp: () -> Unit = {},
    onClickAction: (Action) -> Unit,
    onSeasonSelected: (Season) -> Unit,
    onRecommendationsClick: (Asset) -> Unit,
    onBackPressed: () -> Unit,
    onShowPageRefresh: () -> Unit,
    actionsViewState: ActionsViewState,
    userSubscriptionType: PackageType,
    logWatchingEvent: (PackageType, PremiumContentType, String) -> Unit
) {
    // The hero uses the show's clean backdrop image, looked up by type among the show's images.
    val heroImage = show.images.findImage(Image.Type.BackdropClean)
    val title = show.title
    val subtitle = subtitleText(show)
    val description = show.description
    val genres = genresText(show)
    val cast = castText(show)
    val country = show.country
    val directors = directorsText(show)
    val languages = languagesText(show)
    val premiumContentType = show.premiumContentType
    val id = show.id

    // The first ten arguments are positional, so their order must match ContentDetailScreen's
    // parameter order; the remaining ones are named.
    ContentDetailScreen(
        onBackPressed,
        onShowPageRefresh,
        updateDownloadOnMobileData,
        onNavUp,
        isRefreshing,
        isLoading,
        showMobileDataWarning,
        themeMap,
        heroImage,
        0f,
        title = title,
        subtitle = subtitle,
        buttonActions = buttonActions,
        onClickAction = onClickAction,
        description = description,
        genres = genres,
        cast = cast,
        country = country,
        directors = directors,
        languages = languages,
        actionsViewState = actionsViewState,
        content = {
            ShowDynamicView(
                show,
                isTablet,
                recommendationsContainers,
                selectedSeason,
                isLoading,
                isOnline,
                onSeasonSelected,
                onRecommendationsClick,
                onClickEpisodePlay,
                userSubscriptionType,
                onClickAction
            )
        },
        premiumContentType = premiumContentType,
        logWatchingEvent = logWatchingEvent,
        userSubscriptionType = userSubscriptionType,
        contentId = id
    )
}

/**
 * Reads state from the view model and turns user actions into view model calls or into navigation
 * callbacks supplied by the caller.
 */
@Composable
internal fun showDetailsRoute(
    viewModel: ShowDetailsViewModel,
    onNavUp: () -> Unit,
    onRecommendationItemClick: (Asset) -> Unit,
    openPlayer: (Media) -> Unit,
    goToLoginScreen: () -> Unit,
    goToSubscribeScreen: () -> Unit,
    isTablet: Boolean,
    handleISPClick: (ISPType) -> Unit,
    handleRestrictedContent: () -> Unit
) {
    // Scope tied to this composition and handed to debounce for the action handler.
    val coroutineScope = rememberCoroutineScope()
    // Collection follows the lifecycle, and each new value recomposes the route.
    val networkState by viewModel.networkState.collectAsStateWithLifecycle()
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val actionsViewState by viewModel.actionsViewState.collectAsStateWithLifecycle()
    // get the current user's subscription type
    val subscriptionType = viewModel.getUserPackageType()
    val context = LocalContext.current

    // Every click is tracked first. The handlers read state through the delegate, so they use the
    // show that is current at click time.
    val onClickEpisodePlay: (Episode) -> Unit = { episode ->
        Tracker.getInstance().track(PremiumTitleClickTracker(episode))
        val playEpisode = { openPlayer(createMedia(state.show, episode)) }
        when {
            // The first match wins. Free episodes always play. A free-tier user is sent to
            // subscribe for any paid episode, even an OSN or TOD one. OSN and TOD episodes go to
            // the ISP handler before the package check. Other episodes play only if canPlay allows
            // it. Example: a paid user clicking an OSN episode gets handleISPClick(OSN) and
            // canPlay is never consulted.
            episode.premiumContentType.isFree() -> playEpisode()
            subscriptionType.isFree() -> goToSubscribeScreen()
            episode.premiumContentType.isOsn() -> handleISPClick(ISPType.OSN)
            episode.premiumContentType.isTod() -> handleISPClick(ISPType.TOD)
            !subscriptionType.canPlay(episode.premiumContentType) -> handleRestrictedContent()
            else -> playEpisode()
        }
    }

    // Wrapped by debounce on the composition's scope. Each branch maps one Action kind to a view
    // model call or a navigation callback, and any kind not listed does nothing.
    val onClickAction: (Action) -> Unit = debounce(coroutineScope) { action: Action ->
        when (action) {
            is Action.Download -> {
                // Download acts as a toggle: an idle asset is downloaded as an Episode of the
                // current show, a downloading asset is cancelled, and any other state is ignored.
                if (action.asset.state == DownloadState.Idle) {
                    viewModel.downloadEpisode(state.show, action.asset as Episode)
                } else if (action.asset.state == DownloadState.Downloading) {
                    viewModel.cancelDownload(action.asset)
                }
            }
            is Action.Favorite -> {
                // Flips the asset's favorite flag. A null asset skips the update, but the click is
                // still tracked.
                action.asset?.let { viewModel.updateFavorite(it, !it.isFavorite) }
                Tracker.getInstance().track(FavoritesClickTracker)
            }
            Action.Login -> goToLoginScreen()
            is Action.Play -> openPlayer(createMedia(state.show, action.asset as Episode))
            is Action.PlayTrailer -> openPlayer(createMediaTrailer(state.show.trailer))
            is Action.Share -> shareAsset(action.asset, context)
            is Action.ISPContentPlay -> handleISPClick(action.type)
            Action.Subscribe -> goToSubscribeScreen()
            Action.RestrictedContentPlay -> handleRestrictedContent()
            else -> Unit
        }
    }

    // Remembered per onRecommendationItemClick, so the same lambda is reused until that callback
    // changes. Each click is tracked before it is forwarded.
    val onRecommendationsClick = remember(onRecommendationItemClick) {
        { asset: Asset ->
            Tracker.getInstance().track(RecommendationClickTracker(asset))
            onRecommendationItemClick(asset)
        }
    }

    // Each recomposition passes the latest collected values. Season selection, refresh, mobile
    // data updates and watch logging go straight to view model methods.
    showDetailsScreen(
        themeMap = state.page.colorsMap,
        show = state.show,
        selectedSeason = state.selectedSeason,
        isRefreshing = state.isRefreshing,
        isLoading = state.isLoading,
        isOnline = networkState.isOnline,
        showMobileDataWarning = state.showMobileDataWarning,
        buttonActions = actionsViewState.actions,
        isTablet = isTablet,
        recommendationsContainers = state.page.containerList,
        onClickEpisodePlay = onClickEpisodePlay,
        updateDownloadOnMobileData = viewModel::updateDownloadOnMobileData,
        onClickAction = onClickAction,
        onSeasonSelected = viewModel::selectSeason,
        onRecommendationsClick = onRecommendationsClick,
        onBackPressed = onNavUp,
        onShowPageRefresh = viewModel::fetchOrRefreshShowDetailsPage,
        actionsViewState = actionsViewState,
        userSubscriptionType = subscriptionType,
        logWatchingEvent = viewModel::logFirstStartWatchEvent
    )

    // Opens the player for a picked episode once the page has finished loading
    LaunchedEffect(state.isRefreshing, state.isLoading, state.show, state.selectedEpisode) {
        // Restarts whenever loading, refreshing, the show or the picked episode changes. It reads
        // state when it starts, and AutoPlayEffect clears the view model's flag so a later restart
        // does not reopen the player.
        AutoPlayEffect(viewModel, openPlayer, state).run()
    }

    // The screen stays composed while loading, and the placeholder is added after it rather than
    // replacing it.
    if (state.isLoading) {
        Placeholder()
    }
}

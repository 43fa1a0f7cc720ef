/*
 * Shows a movie's details page and routes the user's actions on it to a view model.
 * MovieDetailsScreen collects the view model's page state and action state, turns each Action
 * click into a view-model call, a navigation callback or a tracking event, and passes all of it to
 * DisplayMovie. DisplayMovie maps the Movie's fields onto the shared ContentDetailsLayout.
 * MoreLikeThisSection supplies that layout's bottom content: a header row and one carousel per
 * container. A one-time effect opens the player after loading ends without error, if the view
 * model's autoPlay flag is set, and clears that flag so playback starts only once.
 */
package moviedetail

import app.ui.adaptive.expandedScreenPadding as wideScreenPadding
import app.ui.adaptive.expandedScreenPaddingValues as wideScreenPaddingValues
import androidx.compose.foundation.background
import app.core.findImage
import app.ui.support.castText
import app.ui.support.directorsText
import app.ui.support.genresText
import app.ui.support.languagesText
import app.ui.support.subtitleText
import app.util.debounced
import app.util.shareAsset
import analytics.Tracker
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import carousel.AssetCarousel

import app.contentdetail.ActionsViewState
import contentdetail.ContentDetailsLayout


import app.theme.Dimensions
import theme.LocalAppColors

import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.domain.model.createMediaTrailer
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.isp.ISPType
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType
import tv.accedo.elevate.domain.model.subscription.canPlay

import tv.app1001.android.R

/**
 * Stateless mapping from a Movie to ContentDetailsLayout. The banner comes from
 * findImage(Image.Type.Banner), and the subtitle, genres, cast, directors and languages texts come
 * from the support helpers.
 */
@Composable
fun DisplayMovie(
    colorsMap: Map<String, Int>,
    movie: Movie,
    hasSeeAll: Boolean,
    isError: Boolean,
    isLoading: Boolean,
    actionList: List<Action>,
    containers: List<Container>,
    showRecommendations: Boolean,
    onDownloadOverMobileDataConfirm: () -> Unit,
    onDownloadOverMobileDataDismiss: () -> Unit,
    isDownloadOverMobileDataDialogVisible: Boolean,
    onActionClick: (Action) -> Unit,
    onAssetClick: (Asset) -> Unit,
    onNavUp: () -> Unit,
    onRetry: () -> Unit,
    onSeeAllClick: (Container) -> Unit,
    actionsViewState: ActionsViewState,
    userSubscriptionType: PackageType,
    logFirstStartWatchEvent: (PackageType, PremiumContentType, String) -> Unit,
) {
    // The first ten arguments are positional, so their order must match ContentDetailsLayout's
    // parameter order. Swapping two of the same type, such as isLoading and isError or the two
    // dialog callbacks, would still compile but would wire the wrong values.
    ContentDetailsLayout(
        onNavUp,
        onRetry,
        onDownloadOverMobileDataConfirm,
        onDownloadOverMobileDataDismiss,
        isLoading,
        isError,
        isDownloadOverMobileDataDialogVisible,
        colorsMap,
        movie.images.findImage(Image.Type.Banner),
        movie.watchedProgress,
        title = movie.title,
        subtitle = subtitleText(movie),
        actions = actionList,
        onActionClick = onActionClick,
        description = movie.description,
        genres = genresText(movie),
        cast = castText(movie),
        country = movie.country,
        directors = directorsText(movie),
        languages = languagesText(movie),
        actionsViewState = actionsViewState,
        bottomContent = {
            MoreLikeThisSection(
                showRecommendations,
                containers,
                hasSeeAll,
                isError,
                onSeeAllClick,
                onAssetClick,
                userSubscriptionType,
            )
        },
        premiumContentType = movie.premiumContentType,
        logFirstStartWatchEvent = logFirstStartWatchEvent,
        userSubscriptionType = userSubscriptionType,
        contentId = movie.id,
    )
}

/**
 * Binds MovieDetailsViewModel to DisplayMovie. All navigation is passed in as callbacks, so this
 * composable only decides which callback or view-model method each user action calls.
 */
@Composable
internal fun MovieDetailsScreen(
    viewModel: MovieDetailsViewModel,
    onNavUp: () -> Unit,
    onRecommendationItemClick: (Asset) -> Unit,
    openPlayer: (media: Media) -> Unit,
    goToLoginScreen: () -> Unit,
    goToSubscribeScreen: () -> Unit,
    onSeeAll: (Container) -> Unit,
    showRecommendations: Boolean,
    handleISPClick: (ISPType) -> Unit,
    handleRestrictedContent: () -> Unit,
    userSubscriptionType: PackageType,
) {
    val scope = rememberCoroutineScope()
    // Both flows are collected with collectAsStateWithLifecycle, so collection pauses while the
    // screen's lifecycle is below STARTED. The action list comes from its own flow, separate from
    // the page state.
    val uiState by viewModel.stateFlow.collectAsStateWithLifecycle()
    val actionsViewState by viewModel.actionsStateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // The handler is built through debounced with this composition's coroutine scope. Action kinds
    // not matched below reach else and do nothing.
    val onActionClick = debounced(scope) { action: Action ->
        when (action) {
            is Action.Download -> {
                // Download works as a toggle driven by the asset's current state: Idle starts a
                // download and Downloading cancels it. Every other state is ignored. The cast
                // means the asset must be a Movie, or a ClassCastException is thrown.
                if (action.asset.state == DownloadState.Idle) {
                    viewModel.addDownload(action.asset as Movie)
                } else if (action.asset.state == DownloadState.Downloading) {
                    viewModel.cancelDownload(action.asset)
                }
            }
            is Action.Favorite -> {
                // The new favorite value is the inverse of uiState.movie.isFavorite, not of any
                // flag on the action's asset. The tracking call below runs even when asset is
                // null.
                action.asset?.let { asset ->
                    viewModel.updateFavorite(asset, !uiState.movie.isFavorite)
                }
                Tracker.getInstance().track(FavoritesClickTracker)
            }
            // Login, Subscribe and RestrictedContentPlay are matched by equality rather than with
            // is, because no data is read from them.
            Action.Login -> goToLoginScreen()
            is Action.Play -> {
                // Playback is gated by canPlay on the movie's premiumContentType against the
                // user's package. If that fails, the user goes to the subscribe screen instead of
                // the player. createMedia is called again to build the Media that is opened.
                if (!canPlay((action.asset as Movie).createMedia().asset.premiumContentType, userSubscriptionType)) {
                    goToSubscribeScreen()
                } else {
                    openPlayer((action.asset as Movie).createMedia())
                }
            }
            is Action.PlayTrailer -> openPlayer(createMediaTrailer((action.asset as Movie).trailer))
            is Action.Share -> shareAsset(action.asset, context, 1)
            is Action.ISPContentPlay -> handleISPClick(action.type)
            Action.Subscribe -> goToSubscribeScreen()
            Action.RestrictedContentPlay -> handleRestrictedContent()
            else -> Unit
        }
    }

    // remember, keyed on onRecommendationItemClick, keeps the same lambda across recompositions
    // until that callback changes. Navigation happens before the tracking event.
    val onAssetClick: (Asset) -> Unit = remember(onRecommendationItemClick) {
        { asset ->
            onRecommendationItemClick(asset)
            Tracker.getInstance().track(RecommendationClickTracker(asset))
        }
    }

    // Retry reloads through refreshMovieDetails. Dismissing the mobile-data dialog calls
    // clearError, while confirming it calls updateDownloadOnMobileData.
    DisplayMovie(
        colorsMap = uiState.page.colorsMap,
        movie = uiState.movie,
        hasSeeAll = uiState.hasSeeAll,
        isError = uiState.isError,
        isLoading = uiState.isLoading,
        actionList = actionsViewState.actions,
        containers = uiState.page.containerList,
        showRecommendations = showRecommendations,
        onDownloadOverMobileDataConfirm = viewModel::updateDownloadOnMobileData,
        onDownloadOverMobileDataDismiss = viewModel::clearError,
        isDownloadOverMobileDataDialogVisible = uiState.isDownloadOverMobileDataDialogVisible,
        onActionClick = onActionClick,
        onAssetClick = onAssetClick,
        onNavUp = onNavUp,
        onRetry = viewModel::refreshMovieDetails,
        onSeeAllClick = onSeeAll,
        actionsViewState = actionsViewState,
        userSubscriptionType = userSubscriptionType,
        logFirstStartWatchEvent = viewModel::logFirstStartWatchEvent,
    )

    // Starts a pending playback once the details have loaded without error.
    LaunchedEffect(uiState.isLoading, uiState.isError, uiState.movie) {
        // The effect reruns whenever isLoading, isError or movie changes. For example, the first
        // pass with isLoading true does nothing. When loading later ends without error and
        // autoPlay is true, the player opens.
        if (!uiState.isLoading && !uiState.isError) {
            if (viewModel.autoPlay) {
                // The flag is cleared before the player opens, so later reruns, such as when the
                // movie changes, do not start playback again.
                viewModel.autoPlay = false
                openPlayer(uiState.movie.createMedia())
            }
        }
    }
}

/**
 * Shows the recommendations block: a header with an optional See all link, then one carousel per
 * container.
 */
@Composable
fun MoreLikeThisSection(
    showRecommendations: Boolean,
    containers: List<Container>,
    hasSeeAll: Boolean,
    isError: Boolean,
    onSeeAllClick: (Container) -> Unit,
    onAssetClick: (Asset) -> Unit,
    userSubscriptionType: PackageType,
) {
    // Wide screens get extra padding around the section.
    val modifier = Modifier.fillMaxWidth().then(
        if (LocalConfiguration.current.screenWidthDp > 904) {
            // This padding applies only when the width is strictly greater than 904 dp, so a
            // screen exactly 904 dp wide keeps the plain modifier.
            Modifier.wideScreenPadding(wideScreenPaddingValues())
        } else {
            Modifier
        }
    )
    // The section shows only when recommendations are enabled and the first container has items.
    // If the first container is empty, the whole section is hidden even when later containers have
    // items.
    if (showRecommendations &&
        containers.isNotEmpty() &&
        containers.firstOrNull()?.items?.isNotEmpty() == true
    ) {
        Column(modifier = modifier.background(LocalAppColors.current.background)) {
            // With See all present, SpaceBetween puts the title at the start and the link at the
            // end. Without it, the title simply sits at the start.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        PaddingValues(
                            Dimensions.horizontalPadding,
                            Dimensions.verticalPadding,
                            Dimensions.horizontalPadding,
                            Dimensions.verticalPadding,
                        )
                    ),
                horizontalArrangement = if (hasSeeAll) Arrangement.SpaceBetween else Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier
                        .padding(horizontal = Dimensions.horizontalPadding)
                        .padding(top = 40.dp, bottom = 8.dp),
                    text = stringResource(R.string.moreLikeThis),
                    style = MaterialTheme.typography.body1,
                    fontWeight = FontWeight.Bold,
                    color = LocalAppColors.current.textPrimary,
                    fontSize = 16.sp,
                )
                if (hasSeeAll) {
                    // The link text takes the theme accent colour at 15 sp, slightly smaller than
                    // the 16 sp title.
                    val seeAllText = buildAnnotatedString {
                        withStyle(SpanStyle(color = LocalAppColors.current.accent, fontSize = 15.sp)) {
                            append(stringResource(R.string.seeAll))
                        }
                    }
                    // See all always opens the first container. first() cannot throw here because
                    // the guard above requires at least one container.
                    ClickableText(
                        text = seeAllText,
                        onClick = { onSeeAllClick(containers.first()) },
                    )
                }
            }
            // Every container gets a carousel, including empty ones after the first. Each item
            // height comes from the container template's itemType. The per-carousel view-all is
            // turned off, and the first lambda and onItemFocused do nothing.
            for (container in containers) {
                AssetCarousel(
                    {},
                    container.items,
                    isError,
                    Dimensions.itemHeight(container.template.itemType),
                    contentPadding = Dimensions.carouselPadding(),
                    onItemClick = onAssetClick,
                    onItemFocused = {},
                    showViewAll = false,
                    userSubscriptionType = userSubscriptionType,
                )
            }
        }
    }
}

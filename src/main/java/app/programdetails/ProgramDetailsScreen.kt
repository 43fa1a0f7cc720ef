/*
 * Renders the program details screen. ProgramDetailsRoute collects the view model's UI state and
 * action state, turns each tapped Action into a view-model call or a caller-supplied navigation
 * callback, and hands everything to ProgramDetailsContent. ProgramDetailsContent derives display
 * strings from the program and channel. It also builds a centred channel-image header and an
 * optional recommendations body, then passes it all to ShowDetailsLayout, which arranges the page.
 * Data flows down from the view model's flows to the layout, and user events flow back up only
 * through the callbacks.
 */
package app.programdetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.Dimensions
import app.ui.adaptive.expandedScreenPadding
import app.ui.adaptive.expandedScreenPaddingValues
import app.ui.components.AsyncImage
import app.ui.components.ContainerRow
import app.core.findImage
import app.ui.support.programExtraInfo
import app.ui.support.programPrimaryInfo
import app.ui.support.programSecondaryInfo
import app.ui.support.programTertiaryInfo
import app.util.debounced
import app.util.shareAsset
import java.text.SimpleDateFormat
import java.util.Locale
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.domain.model.isp.ISPType
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType
import app.contentdetail.ActionsViewState
import app.contentdetail.ShowDetailsLayout

/**
 * This is the stateful entry point: it recomposes whenever uiState or actionsStateFlow emits, and
 * it delegates every navigation decision to the caller's lambdas.
 */
@Composable
fun ProgramDetailsRoute(
    viewModel: ProgramDetailsViewModel,
    onNavUp: () -> Unit,
    onRecommendationItemClick: (asset: Asset) -> Unit,
    openPlayer: (media: Media) -> Unit,
    goToLoginScreen: () -> Unit,
    goToSubscribeScreen: () -> Unit,
    handleISPClick: (ispType: ISPType) -> Unit,
    showContainers: Boolean,
    userSubscriptionType: PackageType,
    handleRestrictedContent: () -> Unit
) {

    // The scope passed to debounced is cancelled when this composable leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so no
    // state updates are processed while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val actionsViewState by viewModel.actionsStateFlow.collectAsStateWithLifecycle()
    // Context is captured during composition because the click lambda runs outside it, where
    // LocalContext cannot be read; Share needs it.
    val context = LocalContext.current

    ProgramDetailsContent(
        colorsMap = uiState.page.colorsMap,
        channel = uiState.channel,
        program = uiState.program,
        isLoading = uiState.isLoading,
        isError = uiState.isError,
        showContainers = showContainers,
        containers = uiState.page.containerList,
        actions = actionsViewState.actions,
        onActionClick = debounced(coroutineScope) { action ->
            when (action) {
                is Action.Download -> {
                }

                is Action.Favorite -> {
                    // A Favorite action without an asset is ignored; otherwise the current flag is
                    // inverted before it is sent, so an asset that is already a favourite gets
                    // removed.
                    action.asset?.let {
                        val isFavorite = !it.isFavorite
                        viewModel.updateFavorite(it, isFavorite)
                    }
                }

                Action.Login -> {
                    goToLoginScreen()
                }

                is Action.Play -> {
                    // The action's asset is treated as a Program and converted to Media before the
                    // player opens.
                    openPlayer(createMedia((action.asset as Program)))
                }

                Action.Subscribe -> {
                    goToSubscribeScreen()
                }

                is Action.PlayTrailer -> {
                }

                is Action.Share -> {
                    shareAsset(action.asset, context, 1)
                }

                is Action.ISPContentPlay -> {
                    handleISPClick(action.type)
                }

                Action.RestrictedContentPlay -> {
                    handleRestrictedContent()
                }
            }

        },
        onAssetClick = onRecommendationItemClick,
        onNavUp = onNavUp,
        onRefresh = viewModel::refreshProgramPage,
        userSubscriptionType = userSubscriptionType,
        onStartWatchClicked = viewModel::logFirstStartWatchEvent,
        actionsViewState = actionsViewState
    )

}

/**
 * Stateless: everything shown comes from parameters and every event leaves through a callback, so
 * this composable never touches the view model.
 */
@Composable
fun ProgramDetailsContent(
    colorsMap: Map<String, Int>,
    channel: Channel,
    program: Program,
    isLoading: Boolean,
    isError: Boolean,
    showContainers: Boolean,
    containers: List<Container>,
    actions: List<Action>,
    onActionClick: (action: Action) -> Unit,
    onAssetClick: (asset: Asset) -> Unit,
    onNavUp: () -> Unit,
    onRefresh: () -> Unit,
    actionsViewState: ActionsViewState,
    userSubscriptionType: PackageType,
    onStartWatchClicked: (PackageType, PremiumContentType, String) -> Unit
) {

    // Derived states
    val backdropImage: Image? = program.images.findImage(Image.Type.BackdropClean)
    val liveInfo = program.liveProgress
    val title = program.title
    // "H" gives a 24-hour hour without zero padding, and the formatter uses the default time zone;
    // a program from 9:05 to 21:30 local time shows "9:05 - 21:30". A new formatter is built on
    // each recomposition.
    val format = SimpleDateFormat("H:mm", Locale.ROOT)
    val time = format.format(program.startTime) + " - " + format.format(program.endTime)
    // The description shown is the channel's description, not the program's.
    val description = channel.description
    // The four info values come from helpers that read the program; this composable only forwards
    // them to the layout.
    val primaryInfo = programPrimaryInfo(program)
    val secondaryInfo = programSecondaryInfo(program)
    val country = program.country
    val tertiaryInfo = programTertiaryInfo(program)
    val extraInfo = programExtraInfo(program)

    // SubComposables
    val topContent: @Composable ColumnScope.() -> Unit = {
        AsyncImage(
            model = channel.images.findImage(Image.Type.BackdropClean).url,
            contentDescription = null,
            Modifier
                .height(120.dp)
                .align(Alignment.CenterHorizontally)
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
        )
    }

    // This is the recommendations body. When showContainers is false it emits nothing, leaving the
    // layout's body slot empty. The width is read from LocalConfiguration on each recomposition. A
    // 905 dp screen counts as expanded and gets the extra padding; a 904 dp screen does not.
    val bodyContent: @Composable () -> Unit = {
        val configuration = LocalConfiguration.current
        val screenWidth = configuration.screenWidthDp.dp
        val isExpanded = screenWidth > 904.dp
        // Wide screens get extra padding around the recommendations
        val modifier = Modifier
            .fillMaxWidth()
            .then(if (isExpanded) Modifier.expandedScreenPadding(expandedScreenPaddingValues()) else Modifier)

        if (showContainers) {
            // A single column stacks the container rows in the order the page lists them; the
            // index from forEachIndexed is unused.
            Column(modifier = modifier) {
                containers.forEachIndexed { _, container ->
                    when (container.template.itemType) {
                        // Both branches pass identical arguments, so every item type gets a
                        // three-column row; only the aspect ratio, looked up by aspectRatioFor
                        // from the item type, differs between types.
                        Container.ItemType.MovieRecommendations,
                        Container.ItemType.Portrait -> {
                            // headerLayout is the shared empty lambda, so rows draw no header, and
                            // every row receives the same page-wide isLoading flag.
                            ContainerRow(
                                isLoading = isLoading,
                                items = container.items,
                                headerLayout = ProgramDetailsComposables.composableLambda,
                                numOfCols = 3,
                                aspectRatio = Dimensions.aspectRatioFor(container.template.itemType),
                                onItemClick = onAssetClick,
                                userSubscriptionType = userSubscriptionType
                            )
                        }
                        else -> {
                            ContainerRow(
                                isLoading = isLoading,
                                items = container.items,
                                headerLayout = ProgramDetailsComposables.composableLambda,
                                numOfCols = 3,
                                aspectRatio = Dimensions.aspectRatioFor(container.template.itemType),
                                onItemClick = onAssetClick,
                                userSubscriptionType = userSubscriptionType
                            )
                        }
                    }
                }
            }
        }

    }

    // Layout
    ShowDetailsLayout(
        onNavUp = onNavUp,
        onRefresh = onRefresh,
        isError = isError,
        isLoading = isLoading,
        colorsMap = colorsMap,
        backdropImage = backdropImage,
        liveProgress = liveInfo,
        topContent = topContent,
        title = title,
        availabilityText = time,
        actions = actions,
        onActionClick = onActionClick,
        description = description,
        primaryInfo = primaryInfo,
        secondaryInfo = secondaryInfo,
        country = country,
        tertiaryInfo = tertiaryInfo,
        extraInfo = extraInfo,
        actionsViewState = actionsViewState,
        bodyContent = bodyContent,
        premiumContentType = program.premiumContentType,
        onStartWatchClicked = onStartWatchClicked,
        userSubscriptionType = userSubscriptionType,
        contentId = program.id
    )
}

/*
 * Renders the lower part of a show detail screen as a pager: page 0 lists the episodes of the
 * selected season, and page 1 shows trailer sections and recommendation rows for premium users.
 * ShowDynamicView owns the PagerState and a flag that records whether the user has swiped. It
 * hands the same state to both the tab row and ShowDynamicPager so tabs and pages stay in step.
 * ShowDynamicPager works out the page count and whether swiping is allowed from the containers and
 * the premium flag. TrailerSection and MoreLikeThisTitle are leaf pieces used only on the
 * recommendations page, and coming-soon shows render nothing here.
 */
package app.contentdetail.show

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.placeholder.material.placeholder
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.updateEpisodesShowTitle
import tv.app1001.android.R
import app.theme.LocalColorPalette
import app.theme.Dimensions
import app.ui.adaptive.tabletContentPadding
import app.ui.adaptive.tabletContentPaddingValues
import app.ui.components.LoadingIndicator
import app.ui.components.AssetImage
import app.ui.layout.ScreenHorizontalPadding
import app.ui.components.ContainerRow
import localization.localizedString

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ShowDynamicView(
    show: Show,
    isPremium: Boolean,
    recommendationsContainers: List<Container>,
    selectedSeason: Season,
    isLoading: Boolean,
    isFallback: Boolean,
    onSeasonSelected: (Season) -> Unit,
    onRecommendationsClick: (Asset) -> Unit,
    onClickEpisodePlay: (Episode) -> Unit,
    userSubscriptionType: PackageType,
    onClickAction: (Action) -> Unit
) {
    // For coming-soon content the whole tab row, pager and loading indicator are skipped, so this
    // composable emits nothing.
    if (!show.isComingSoonContent) {
        val pagerState = rememberPagerState()
        // The flag is only ever set to true, so once the user swipes, the automatic return to page
        // 0 below stops for as long as this stays in composition.
        var userScrolled by remember { mutableStateOf(false) }

        // Keyed on isScrollInProgress, so the effect reruns each time a scroll starts or ends, and
        // only the start changes the flag.
        LaunchedEffect(pagerState.isScrollInProgress) {
            if (pagerState.isScrollInProgress) {
                userScrolled = true
            }
        }

        // Return to the first page on data changes until the user has swiped the pager
        LaunchedEffect(selectedSeason, recommendationsContainers, userScrolled) {
            if (!userScrolled) {
                // scrollToPage is a suspend call, so it runs inside the effect's coroutine and
                // jumps to the page without animating.
                pagerState.scrollToPage(0)
            }
        }

        Column {
            // The tab row and the pager share one PagerState, so the selected tab follows the
            // visible page. The placeholder modifier covers the row while loading, and the dark
            // background is fixed rather than taken from the palette.
            ShowDynamicTabRow(
                pagerState,
                isPremium,
                recommendationsContainers,
                Modifier
                    .fillMaxWidth()
                    .padding(top = 26.dp)
                    .padding(horizontal = ScreenHorizontalPadding)
                    .placeholder(visible = isLoading)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color(0xFF15162D))
            )
            ShowDynamicPager(
                isPremium,
                recommendationsContainers,
                pagerState,
                isLoading,
                show,
                selectedSeason,
                isFallback,
                onSeasonSelected,
                onRecommendationsClick,
                onClickEpisodePlay,
                userSubscriptionType,
                onClickAction
            )
        }
        // The indicator is emitted as a sibling after the column, so where it appears depends on
        // the parent layout.
        if (isLoading) {
            LoadingIndicator()
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ShowDynamicPager(
    isPremium: Boolean,
    recommendationsContainers: List<Container>,
    pagerState: PagerState,
    isLoading: Boolean,
    show: Show,
    selectedSeason: Season,
    isFallback: Boolean,
    onSeasonSelected: (Season) -> Unit,
    onRecommendationsClick: (Asset) -> Unit,
    onClickEpisodePlay: (Episode) -> Unit,
    userSubscriptionType: PackageType,
    onClickAction: (Action) -> Unit
) {
    // Page 0 holds the episodes, page 1 the recommendations
    val pageCount = if (recommendationsContainers.isNotEmpty() && isPremium) 2 else 1
    // This is stricter than pageCount, because it also needs at least one container with items.
    // For example, a premium user with one container whose items list is empty gets two pages, but
    // swiping is disabled.
    val hasRecommendations =
        recommendationsContainers.firstOrNull { it.items.isNotEmpty() } != null && isPremium

    // The pager height is capped at the screen height in dp taken from the current configuration.
    HorizontalPager(
        count = pageCount,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = LocalConfiguration.current.screenHeightDp.dp)
            .placeholder(visible = isLoading),
        state = pagerState,
        verticalAlignment = Alignment.Top,
        userScrollEnabled = hasRecommendations
    ) { page ->
        val wideScreenModifier = if (LocalConfiguration.current.screenWidthDp > 904) {
            // Only screens wider than 904 dp get the tablet content padding; narrower screens use
            // the plain modifier.
            Modifier.tabletContentPadding(tabletContentPaddingValues())
        } else {
            Modifier
        }
        Column(Modifier.fillMaxWidth().then(wideScreenModifier)) {
            if (page == 0) {
                // The season selector sits above the episode list on the first page. The episodes
                // are passed through updateEpisodesShowTitle with the show title before they are
                // listed.
                SeasonSelector(selectedSeason, show.seasons, onSeasonSelected)
                EpisodeList(
                    updateEpisodesShowTitle(selectedSeason.episodes, show.title),
                    isLoading,
                    isFallback,
                    onClickEpisodePlay,
                    show.premiumContentType,
                    userSubscriptionType
                )
            } else if (isPremium) {
                // Each container gets its own TrailerSection followed by its ContainerRow, in list
                // order.
                for (container in recommendationsContainers) {
                    // The value named itemHeight comes from the aspect ratio that Dimensions gives
                    // for the container template's item type.
                    val itemHeight = Dimensions.aspectRatioFor(container.template.itemType)
                    // A season without images shows the image placeholder.
                    TrailerSection(
                        Modifier.padding(top = 16.dp),
                        selectedSeason.images.firstOrNull() ?: Image(),
                        selectedSeason.description,
                        onClickAction,
                        show
                    )
                    // MoreLikeThisTitle is passed as a composable lambda for ContainerRow to
                    // place, and clicks on items are forwarded unchanged to
                    // onRecommendationsClick.
                    ContainerRow(
                        isLoading,
                        container.items,
                        { MoreLikeThisTitle() },
                        3,
                        itemHeight,
                        onRecommendationsClick,
                        userSubscriptionType = userSubscriptionType
                    )
                }
            }
        }
    }
}

/**
 * Shows a trailer heading, a 90 dp high 16:9 thumbnail with rounded corners, and the description.
 * Tapping the thumbnail row sends Action.PlayTrailer for the given asset with true.
 */
@Composable
fun TrailerSection(
    modifier: Modifier = Modifier,
    image: Image,
    description: String,
    onClickAction: (Action) -> Unit,
    asset: MediaAsset
) {
    Column(modifier) {
        Text(
            text = localizedString(R.string.trailer),
            modifier = Modifier
                .padding(top = 8.dp)
                .padding(horizontal = ScreenHorizontalPadding),
            color = LocalColorPalette.current.titleText,
            fontSize = 18.sp
        )
        // The click handler sits on the full-width row, so taps beside the thumbnail also start
        // the trailer.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .fillMaxWidth()
                .clickable { onClickAction(Action.PlayTrailer(asset, true)) },
            verticalAlignment = Alignment.Bottom
        ) {
            AssetImage(
                image,
                null,
                Modifier
                    .height(90.dp)
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(8.dp))
            )
        }
        // The description is cut off after five lines.
        Text(
            text = description,
            modifier = Modifier.padding(horizontal = 16.dp),
            maxLines = 5,
            style = MaterialTheme.typography.body2
        )
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Emits a spacer and a title as two separate children, so the caller's layout decides how they
 * stack.
 */
@Composable
fun MoreLikeThisTitle() {
    // A Spacer has no size of its own, so the top padding makes it take up 16 dp of height.
    Spacer(Modifier.padding(top = 16.dp))
    Text(
        text = localizedString(R.string.moreLikeThis),
        modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
        color = LocalColorPalette.current.titleText,
        fontSize = 18.sp
    )
}

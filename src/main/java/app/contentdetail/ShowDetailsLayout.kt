/*
 * Draws a live programme's details page as a column: a back bar at the top, then exactly one of an
 * error banner, a spinner or the scrolling content. The content runs in order: backdrop, optional
 * progress bar, the caller's top slot, title, airing text, a row of buttons, the expandable
 * description, the non-empty facts, and the body slot. Pressing a Play button reports the
 * start-watch event with the page's own package, content type and id, then passes the action to
 * onActionClick. actionLabel maps each Action kind to its button text.
 */
package app.contentdetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.PaletteLocal
import app.theme.PaletteTheme
import app.ui.components.ActionButton
import app.ui.components.AppTopBar
import app.ui.components.AsyncImage
import app.ui.components.BackButton
import app.ui.components.ErrorBanner
import app.ui.components.ExpandableText
import app.ui.components.ProgressIndicator
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * The details page of a live programme: backdrop, title and airing time, the buttons, the
 * description and facts, then the page's own body (recommendations). A failed load shows the error
 * banner with Retry, which calls onRefresh.
 */
@Composable
fun ShowDetailsLayout(
    onNavUp: () -> Unit,
    onRefresh: () -> Unit,
    isError: Boolean,
    isLoading: Boolean,
    colorsMap: Map<String, Int>,
    backdropImage: Image?,
    liveProgress: Float,
    topContent: @Composable ColumnScope.() -> Unit,
    title: String,
    availabilityText: String,
    actions: List<Action>,
    onActionClick: (Action) -> Unit,
    description: String,
    primaryInfo: String,
    secondaryInfo: String,
    country: String,
    tertiaryInfo: String,
    extraInfo: String,
    actionsViewState: ActionsViewState,
    bodyContent: @Composable () -> Unit,
    premiumContentType: PremiumContentType,
    onStartWatchClicked: (PackageType, PremiumContentType, String) -> Unit,
    userSubscriptionType: PackageType,
    contentId: String,
) {
    // The colour overrides from colorsMap apply to everything inside, including the error banner
    // and the spinner.
    PaletteTheme(palette = PaletteLocal.current.withOverrides(colorsMap)) {
        Column(Modifier.fillMaxSize()) {
            // Placed outside the when, so the back button is present in the error, loading and
            // content states alike.
            AppTopBar(navigationIcon = { BackButton(onClick = onNavUp) })
            // isError is checked first, so when both isError and isLoading are true the banner is
            // shown and not the spinner.
            when {
                isError -> ErrorBanner(onRetry = onRefresh)
                isLoading -> CircularProgressIndicator(Modifier.padding(32.dp))
                else -> Column(
                    Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                ) {
                    // A null backdrop passes a null model. The 16:9 aspect ratio still reserves
                    // the height from the full width, e.g. 360 dp wide gives 202.5 dp.
                    AsyncImage(
                        model = backdropImage?.url,
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f)
                    )
                    // The bar appears only for progress above zero; 0f or any negative value hides
                    // it.
                    if (liveProgress > 0f) ProgressIndicator(liveProgress, Modifier.fillMaxWidth())
                    // Runs in the scroll column's ColumnScope, so the caller's items stack between
                    // the progress bar and the title.
                    topContent()
                    Text(title, Modifier.padding(horizontal = 16.dp))
                    Text(availabilityText, Modifier.padding(horizontal = 16.dp))
                    Row(Modifier.padding(16.dp)) {
                        // One button per action, in list order, each labelled by actionLabel.
                        actions.forEach { action ->
                            ActionButton(
                                text = actionLabel(action),
                                onClick = {
                                    // Playing counts as the page's start-watch event.
                                    if (action is Action.Play) {
                                        // Reports the page's own values, not the action's, and
                                        // does so before onActionClick, so the event is sent even
                                        // when the click navigates away.
                                        onStartWatchClicked(userSubscriptionType, premiumContentType, contentId)
                                    }
                                    onActionClick(action)
                                },
                                modifier = Modifier.padding(end = 8.dp)
                            )
                        }
                    }
                    ExpandableText(Modifier.padding(horizontal = 16.dp), description)
                    // Empty strings are dropped so no blank rows appear; for example, an empty
                    // country with the other four set gives four lines in this fixed order.
                    listOf(primaryInfo, secondaryInfo, country, tertiaryInfo, extraInfo)
                        .filter { it.isNotEmpty() }
                        .forEach { Text(it, Modifier.padding(horizontal = 16.dp, vertical = 2.dp)) }
                    // Lies inside the scrolling column, so the recommendations scroll with the
                    // rest of the page.
                    bodyContent()
                }
            }
        }
    }
}

/** The text of a details page's button. */
internal fun actionLabel(action: Action): String = when (action) {
    is Action.Play -> "Play"
    is Action.PlayTrailer -> "Trailer"
    is Action.Favorite -> if (action.isFavorite) "Remove from watchlist" else "Add to watchlist"
    is Action.Download -> "Download"
    is Action.Share -> "Share"
    is Action.ISPContentPlay -> "Activate " + action.type.name
    // These last three kinds carry no data, so they are matched as objects without is. The when
    // has no else branch, so any new Action kind needs a label here before the code compiles.
    Action.Login -> "Sign in"
    Action.Subscribe -> "Subscribe"
    Action.RestrictedContentPlay -> "Upgrade to watch"
}

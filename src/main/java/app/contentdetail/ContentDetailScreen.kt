/*
 * Shows a show's details page by handing its arguments to ContentDetailsLayout, the movie page's
 * layout, under different names: buttonActions becomes actions, content becomes bottomContent and
 * logWatchingEvent becomes logFirstStartWatchEvent. Only two values are computed here. The loading
 * flag merges the refresh and load flags, and an error flag is derived from the flags and
 * contentId.
 */
package app.contentdetail

import androidx.compose.runtime.Composable
import contentdetail.ContentDetailsLayout
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * The details page of a show: the movie page's layout (with its mobile-data dialog) under the
 * show page's names, loading while the show loads or refreshes.
 */
@Composable
fun ContentDetailScreen(
    onNavUp: () -> Unit,
    onRefresh: () -> Unit,
    onDownloadOverMobileDataConfirm: () -> Unit,
    onDownloadOverMobileDataDismiss: () -> Unit,
    isRefreshing: Boolean,
    isLoading: Boolean,
    isDownloadOverMobileDataDialogVisible: Boolean,
    colorsMap: Map<String, Int>,
    image: Image,
    progress: Float,
    title: String,
    subtitle: String,
    buttonActions: List<Action>,
    onClickAction: (Action) -> Unit,
    description: String,
    genres: String,
    cast: String,
    country: String,
    directors: String,
    languages: String,
    actionsViewState: ActionsViewState,
    content: @Composable () -> Unit,
    premiumContentType: PremiumContentType,
    logWatchingEvent: (PackageType, PremiumContentType, String) -> Unit,
    userSubscriptionType: PackageType,
    contentId: String,
) {
    // The first four callbacks are passed by position, so their order must match the layout's
    // parameters. When both flags are false and contentId is "", isError is true and loading is
    // false. When either flag is true, loading is true and isError is false, so an empty id while
    // fetching shows the spinner, not the error.
    ContentDetailsLayout(
        onNavUp, onRefresh, onDownloadOverMobileDataConfirm, onDownloadOverMobileDataDismiss,
        isLoading = isRefreshing || isLoading,
        // A show that could not be loaded has no id: the page offers Retry.
        isError = !isLoading && !isRefreshing && contentId.isEmpty(),
        isDownloadOverMobileDataDialogVisible = isDownloadOverMobileDataDialogVisible,
        colorsMap = colorsMap,
        image = image,
        progress = progress,
        title = title,
        subtitle = subtitle,
        actions = buttonActions,
        onActionClick = onClickAction,
        description = description,
        genres = genres,
        cast = cast,
        country = country,
        directors = directors,
        languages = languages,
        actionsViewState = actionsViewState,
        bottomContent = content,
        premiumContentType = premiumContentType,
        logFirstStartWatchEvent = logWatchingEvent,
        userSubscriptionType = userSubscriptionType,
        contentId = contentId,
    )
}

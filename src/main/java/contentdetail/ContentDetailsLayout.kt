/*
 * Renders a movie's details by handing its inputs to the shared ShowDetailsLayout, then overlays a
 * confirmation before a mobile-data download. The caller owns all state here: loading, error and
 * dialog visibility arrive as parameters, and every user action leaves through a callback, so
 * nothing in this composable changes on its own.
 */
package contentdetail

import androidx.compose.material3.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import app.contentdetail.ActionsViewState
import app.contentdetail.ShowDetailsLayout
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * The details page of a movie: the details layout with the watched progress, the facts and the
 * page's bottom content, and the dialog that asks before a download uses mobile data.
 */
@Composable
fun ContentDetailsLayout(
    onNavUp: () -> Unit,
    onRetry: () -> Unit,
    onDownloadOverMobileDataConfirm: () -> Unit,
    onDownloadOverMobileDataDismiss: () -> Unit,
    isLoading: Boolean,
    isError: Boolean,
    isDownloadOverMobileDataDialogVisible: Boolean,
    colorsMap: Map<String, Int>,
    image: Image,
    progress: Float,
    title: String,
    subtitle: String,
    actions: List<Action>,
    onActionClick: (Action) -> Unit,
    description: String,
    genres: String,
    cast: String,
    country: String,
    directors: String,
    languages: String,
    actionsViewState: ActionsViewState,
    bottomContent: @Composable () -> Unit,
    premiumContentType: PremiumContentType,
    logFirstStartWatchEvent: (PackageType, PremiumContentType, String) -> Unit,
    userSubscriptionType: PackageType,
    contentId: String,
) {
    // The movie's fields fill the show layout's generic slots. Genres become primary info, cast
    // secondary, directors tertiary and languages extra info. The subtitle is shown as
    // availability text, topContent stays empty, retry is wired to refresh, and the start-watch
    // logger is passed as onStartWatchClicked.
    ShowDetailsLayout(
        onNavUp = onNavUp,
        onRefresh = onRetry,
        isError = isError,
        isLoading = isLoading,
        colorsMap = colorsMap,
        backdropImage = image,
        liveProgress = progress,
        topContent = {},
        title = title,
        availabilityText = subtitle,
        actions = actions,
        onActionClick = onActionClick,
        description = description,
        primaryInfo = genres,
        secondaryInfo = cast,
        country = country,
        tertiaryInfo = directors,
        extraInfo = languages,
        actionsViewState = actionsViewState,
        bodyContent = bottomContent,
        premiumContentType = premiumContentType,
        onStartWatchClicked = logFirstStartWatchEvent,
        userSubscriptionType = userSubscriptionType,
        contentId = contentId,
    )
    // The dialog is emitted after the layout, so it draws over it. It stays up until the caller
    // sets the visibility flag to false, because neither button changes it here.
    if (isDownloadOverMobileDataDialogVisible) {
        // Tapping outside and pressing Cancel both call the same dismiss callback, so the caller
        // cannot tell them apart.
        AlertDialog(
            onDismissRequest = onDownloadOverMobileDataDismiss,
            text = { Text("Download over mobile data?") },
            confirmButton = { TextButton(onClick = onDownloadOverMobileDataConfirm) { Text("Download") } },
            dismissButton = { TextButton(onClick = onDownloadOverMobileDataDismiss) { Text("Cancel") } },
        )
    }
}

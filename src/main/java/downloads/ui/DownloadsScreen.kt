/*
 * Compose UI for the downloads list. DownloadsScreen reads the view model's state and passes its
 * loading flag, download list and view-model callbacks to DownloadsContent, which shows a spinner,
 * an empty-page message or a scrolling list of rows. A non-empty filter string turns on both a
 * back handler and a clear-filter button, and each of them calls clearFilteringShowDownloads.
 * FilteringDownloadsShowScreen lists one show's episodes under sticky season headers and navigates
 * up when the show has no episodes.
 */
package downloads.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel
import tv.app1001.android.R
import app.theme.PaletteLocal
import app.ui.support.stringResource
import app.ui.components.TopBar
import app.ui.components.ClearFilterButton
import app.ui.components.DownloadItemRow
import app.ui.components.SeasonHeader
import app.theme.AppTheme
import androidx.activity.compose.BackHandler

@Composable
fun DownloadsScreen(
    openPlayer: (Media) -> Unit,
    model: DownloadsScreenViewModel = hiltViewModel(),
) {
    // The state is collected with the lifecycle, so updates drive recomposition only while the
    // screen's lifecycle is active, and every read below sees the latest snapshot.
    val filterState by model.state.collectAsStateWithLifecycle()

    // While a filter is set, back clears it instead of leaving the screen; with an empty filter
    // the handler is disabled and back is handled normally.
    BackHandler(enabled = filterState.filter != "") {
        model.clearFilteringShowDownloads()
    }

    AppTheme {
        Scaffold(
            modifier = Modifier.statusBarsPadding(),
            topBar = {
                TopBar(
                    title = stringResource(R.string.downloads),
                    actions = {
                        if (filterState.filter != "") {
                            // This uses the same non-empty filter test as the back handler, so the
                            // button and the back press are offered together.
                            ClearFilterButton(
                                onClick = { model.clearFilteringShowDownloads() }
                            )
                        }
                    }
                )
            },
            content = { padding -> Box(Modifier.padding(padding)) {
                // openShowDownloads is bound to setFilteringShowDownloads, so a row that calls it
                // with a show title sets the filter held in the view model's state.
                DownloadsContent(
                    isLoading = filterState.isLoading,
                    downloads = filterState.downloads,
                    openShowDownloads = model::setFilteringShowDownloads,
                    handleDownload = model::handleDownload,
                    deleteDownload = model::deleteDownload,
                    openPlayer = openPlayer,
                )
            } }
        )
    }
}

@Composable
fun DownloadsContent(
    isLoading: Boolean,
    downloads: List<DownloadItem>,
    openShowDownloads: (showTitle: String) -> Unit,
    handleDownload: (download: DownloadItem) -> Unit,
    deleteDownload: (downloadId: String) -> Unit,
    openPlayer: (Media) -> Unit
) {
    // Loading is checked first, so a state that is loading with an empty list shows the spinner
    // rather than the empty message.
    if (isLoading) {
        Box(Modifier.fillMaxSize()) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    } else if (downloads.isEmpty()) {
        Box(Modifier.fillMaxSize()) {
            // The padding is start 32, top 16, end 16, bottom 32 dp, which makes the message's
            // insets uneven.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(32.dp, 16.dp, 16.dp, 32.dp)
                    .align(Alignment.Center),
                text = stringResource(id = R.string.downloadsEmptyPage),
                fontSize = 24.sp,
                color = PaletteLocal.current.colorOnBackgroundColor(),
                style = MaterialTheme.typography.displayMedium
            )
        }
    } else {
        LazyColumn(contentPadding = PaddingValues(12.dp)) {
            // Each DownloadItem gets one row, and rows here can open a show's downloads through
            // openShowDownloads.
            items(downloads) { download ->
                DownloadItemRow(
                    download = download,
                    handleDownload = handleDownload,
                    deleteDownload = deleteDownload,
                    openShowDownloads = openShowDownloads,
                    openPlayer = openPlayer
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FilteringDownloadsShowScreen(
    downloadShowItem: DownloadItemShow,
    navUp: () -> Unit,
    handleDownload: (download: DownloadItem) -> Unit,
    deleteDownload: (downloadId: String) -> Unit,
    openPlayer: (Media) -> Unit,
) {
    // groupBy keeps seasons in first-appearance order, not sorted. For example, episodes from
    // seasons 2, 1, 2 give 2→[first, third] and 1→[second], so season 2's header comes first.
    val seasonGroupedDownloads: Map<Int, List<DownloadItemEpisode>> = downloadShowItem.downloadedEpisodes
        .groupBy { it.seasonNumber }

    LazyColumn {
        for ((season, seasonDownloads) in seasonGroupedDownloads) {
            // stickyHeader needs the ExperimentalFoundationApi opt-in on this function. It keeps
            // the season header pinned while that season's rows scroll.
            stickyHeader {
                SeasonHeader(season)
            }

            // Unlike DownloadsContent, these rows get no openShowDownloads callback.
            items(seasonDownloads) { download ->
                DownloadItemRow(
                    download = download,
                    handleDownload = handleDownload,
                    deleteDownload = deleteDownload,
                    openPlayer = openPlayer
                )
            }
        }
    }

    // Leave the show view once it has no downloaded episodes left
    LaunchedEffect(downloadShowItem) {
        // The effect is keyed on downloadShowItem, so it runs again each time a different show
        // object is passed in, such as after the last episode is deleted.
        if (downloadShowItem.downloadedEpisodes.isEmpty()) {
            navUp()
        }
    }
}

/*
 * Renders one download as a tappable row: title and status text on the left, a delete icon on the
 * right. A tap is routed by the kind of item and its progress. A show's row opens its episode list
 * and counts its episodes. A finished item is rebuilt as a playable Episode or Movie pointing at
 * its downloadPath. Any other item goes to handleDownload.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.PaletteLocal
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * A row of the downloads page. A show opens its episodes; a finished download plays from its file;
 * an unfinished one is paused or resumed. Every row but a show's can be deleted.
 */
@Composable
fun DownloadItemRow(
    download: DownloadItem,
    handleDownload: (download: DownloadItem) -> Unit,
    deleteDownload: (downloadId: String) -> Unit,
    openShowDownloads: ((showTitle: String) -> Unit)? = null,
    openPlayer: (Media) -> Unit,
) {
    val palette = PaletteLocal.current
    // progress is a fraction where 1f means complete. Using >= means a value above 1 also counts
    // as finished.
    val finished = download.progress >= 1f
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The show check must come first, so that a show's row never reaches the player
                // branch whatever its progress says.
                when {
                    // When openShowDownloads is null, tapping a show's row does nothing.
                    download is DownloadItemShow -> openShowDownloads?.invoke(download.title)
                    // playable copies the item's id, title, description, duration and downloadPath
                    // into an Episode (if it is a DownloadItemEpisode) or a Movie, with
                    // downloadProgress 1f.
                    finished -> openPlayer(Media(playable(download)))
                    else -> handleDownload(download)
                }
            }
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the text take all the width left over, which keeps the delete icon at
        // the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = download.title, color = palette.colorOnBackgroundColor(), fontSize = 16.sp)
            Text(text = status(download), color = palette.colorOnBackgroundColor(), fontSize = 12.sp)
        }
        // Shows get no delete button; only single downloads can be removed from this row.
        if (download !is DownloadItemShow) {
            // Only the id is passed on, so the caller looks up and removes the download itself.
            IconButton(onClick = { deleteDownload(download.id) }) {
                Icon(imageVector = Icons.Filled.Delete, contentDescription = "delete", tint = palette.colorOnBackgroundColor())
            }
        }
    }
}

/** What the row says of its download. */
private fun status(download: DownloadItem): String = when {
    // A show reports its count of downloaded episodes, for example 3 gives "3 episodes".
    download is DownloadItemShow -> "${download.downloadedEpisodes.size} episodes"
    download.progress >= 1f -> "Downloaded"
    // The percentage is truncated, not rounded: progress 0.456 gives 45.6, then toInt gives
    // "Downloading 45%". Any other unfinished state reads "Pending".
    download.state == DownloadState.Downloading -> "Downloading ${(download.progress * 100).toInt()}%"
    else -> "Pending"
}

/** The downloaded asset, played from its file. */
private fun playable(download: DownloadItem) = when (download) {
    is DownloadItemEpisode -> Episode(
        id = download.id, title = download.title, description = download.description, duration = download.duration,
        downloadProgress = 1f, downloadPath = download.downloadPath, seasonNumber = download.seasonNumber,
    )
    else -> Movie(
        id = download.id, title = download.title, description = download.description, duration = download.duration,
        downloadProgress = 1f, downloadPath = download.downloadPath,
    )
}

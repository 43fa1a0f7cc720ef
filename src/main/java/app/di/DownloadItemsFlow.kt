/*
 * Narrows the list of all downloads to one show as a cold Flow. Each upstream list is reduced to
 * the downloaded episodes of the show whose id equals showId, or to an empty list when no such
 * show is listed, so every list that comes in gives one emission out.
 */
package app.di

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemShow

/**
 * The downloaded episodes of one show, from the list of all downloads.
 */
class DownloadItemsFlow(private val upstream: Flow<List<DownloadItem>>, private val showId: String) : Flow<List<DownloadItem>> {
    override suspend fun collect(collector: FlowCollector<List<DownloadItem>>) {
        upstream.collect { items ->
            collector.emit(items.filterIsInstance<DownloadItemShow>().firstOrNull { it.id == showId }?.downloadedEpisodes.orEmpty())
        }
    }
}

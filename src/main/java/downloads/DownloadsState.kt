package downloads

import tv.accedo.elevate.domain.model.download.DownloadItem

/**
 * The downloads page: the rows it lists, the show whose episodes it lists (empty for all
 * downloads), whether it is loading, and a message to show once.
 */
data class DownloadsState(
    val downloads: List<DownloadItem> = emptyList(),
    val filter: String = "",
    val isLoading: Boolean = false,
    val message: String = "",
) {
    companion object {
        val DEFAULT = DownloadsState()
    }
}

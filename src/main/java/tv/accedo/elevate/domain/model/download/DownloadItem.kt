package tv.accedo.elevate.domain.model.download

/**
 * A row of the downloads page: a downloaded (or downloading) movie, show or episode.
 */
interface DownloadItem {
    val id: String
    val title: String
    val description: String
    val duration: Long
    val imageUrl: String
    val progress: Float
    val state: DownloadState
    val downloadBytes: Long
    val downloadPath: String
}

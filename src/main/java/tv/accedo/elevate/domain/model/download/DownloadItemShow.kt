/*
 * Represents a downloaded show as one DownloadItem holding its downloaded episodes; only id,
 * title, imageUrl, downloadBytes, description and the episode list must be passed, the rest
 * default.
 */
package tv.accedo.elevate.domain.model.download

data class DownloadItemShow(
    override val id: String,
    override val title: String,
    override val imageUrl: String,
    override val progress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long,
    override val downloadPath: String = "",
    override val description: String,
    override val duration: Long = 0,
    val downloadedEpisodes: List<DownloadItemEpisode>,
) : DownloadItem

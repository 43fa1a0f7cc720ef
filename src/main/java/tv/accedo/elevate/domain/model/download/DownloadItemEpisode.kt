package tv.accedo.elevate.domain.model.download

/**
 * A downloaded episode, listed under its show by season number.
 */
data class DownloadItemEpisode(
    override val id: String,
    override val title: String,
    override val description: String,
    override val duration: Long,
    override val imageUrl: String,
    override val progress: Float,
    override val state: DownloadState,
    override val downloadBytes: Long,
    override val downloadPath: String,
    val seasonNumber: Int,
) : DownloadItem

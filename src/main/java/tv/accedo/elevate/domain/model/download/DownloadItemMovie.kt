/*
 * Holds one downloaded movie's metadata plus its download progress, state, byte count and storage
 * path, with every DownloadItem property required at construction.
 */
package tv.accedo.elevate.domain.model.download

data class DownloadItemMovie(
    override val id: String,
    override val title: String,
    override val description: String,
    override val duration: Long,
    override val imageUrl: String,
    override val progress: Float,
    override val state: DownloadState,
    override val downloadBytes: Long,
    override val downloadPath: String
) : DownloadItem

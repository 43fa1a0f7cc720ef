package app.usecase

import app.di.DependencyProvider
import app.di.ServiceLocator
import app.di.StoreModule
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemMovie
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Queues downloads of movies and episodes and fetches each media file from the content service
 * into the store's directory. A download waits (listed, not running) while it may not start: when
 * downloads are kept to Wi-Fi and the device is on another network.
 */
class DownloadQueueImpl(private val serviceLocator: ServiceLocator) : DependencyProvider {

    override val storeModule: StoreModule get() = serviceLocator.storeModule

    private val store get() = storeModule.store

    /** Lists the movie, or the episode under its [show], and starts fetching it when it may. */
    suspend fun addDownload(asset: MediaAsset, show: Show? = null) {
        store.sources[asset.id] = asset.media
        val imageUrl = asset.images.firstOrNull()?.url.orEmpty()
        if (asset is Episode && show != null) {
            store.put(
                DownloadItemEpisode(asset.id, asset.title, asset.description, asset.duration, imageUrl, 0f, DownloadState.Idle, 0, "", asset.seasonNumber),
                DownloadItemShow(id = show.id, title = show.title, imageUrl = show.images.firstOrNull()?.url.orEmpty(), downloadBytes = 0, description = show.description, downloadedEpisodes = emptyList()),
            )
        } else {
            store.put(DownloadItemMovie(asset.id, asset.title, asset.description, asset.duration, imageUrl, 0f, DownloadState.Idle, 0, ""))
        }
        if (serviceLocator.mayDownload()) start(asset.id)
    }

    /** The episode of a show, as its details page asks for it. */
    suspend operator fun invoke(show: Show, episode: Episode) = addDownload(episode, show)

    /** Fetches the file of a listed download, from the start; a running transfer is left alone. */
    fun start(id: String) {
        val media = store.sources[id] ?: return
        if (store.jobs[id]?.isActive == true) return
        store.jobs[id] = serviceLocator.scope.launch(Dispatchers.IO) {
            val file = store.fileFor(id).apply { parentFile?.mkdirs() }
            store.change(id) { progressed(it, DownloadState.Downloading, 0f, 0, "") }
            try {
                val connection = URL(serviceLocator.mediaUrl(media)).openConnection() as HttpURLConnection
                val total = connection.contentLengthLong
                var bytes = 0L
                connection.inputStream.use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(BUFFER_SIZE)
                        while (isActive) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            bytes += read
                            val progress = if (total > 0) bytes.toFloat() / total else 0f
                            store.change(id) { progressed(it, DownloadState.Downloading, progress, bytes, "") }
                        }
                    }
                }
                if (isActive) store.change(id) { progressed(it, DownloadState.Idle, 1f, bytes, file.absolutePath) }
            } catch (e: Exception) {
                // A failed transfer stays listed, not running, so a tap tries it again.
                store.change(id) { progressed(it, DownloadState.Idle, it.progress, it.downloadBytes, "") }
            } finally {
                store.jobs.remove(id)
            }
        }
    }

    /** Stops a running transfer; the download stays listed with the progress it had. */
    fun pause(id: String) {
        store.jobs.remove(id)?.cancel()
        store.change(id) { progressed(it, DownloadState.Idle, it.progress, it.downloadBytes, "") }
    }

    private fun progressed(item: DownloadItem, state: DownloadState, progress: Float, bytes: Long, path: String): DownloadItem =
        when (item) {
            is DownloadItemMovie -> item.copy(state = state, progress = progress, downloadBytes = bytes, downloadPath = path)
            is DownloadItemEpisode -> item.copy(state = state, progress = progress, downloadBytes = bytes, downloadPath = path)
            else -> item
        }

    private companion object {
        const val BUFFER_SIZE = 16 * 1024
    }
}

package app.di

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemShow

/**
 * The downloads on this device as the downloads page lists them (movies, and shows holding their
 * episodes), the files they are written to under [directory], and the transfers still running.
 */
class DownloadStore(val directory: File) {

    private val mutableState = MutableStateFlow<List<DownloadItem>>(emptyList())
    val state: StateFlow<List<DownloadItem>> = mutableState.asStateFlow()

    /** The running transfer of each asset id; an id without one is finished, pending or paused. */
    val jobs = ConcurrentHashMap<String, Job>()

    /** The media (video id) each listed asset is fetched from, kept so a paused transfer can resume. */
    val sources = ConcurrentHashMap<String, String>()

    fun fileFor(id: String) = File(directory, id)

    /** The movie or episode of this id, wherever it is listed. */
    fun find(id: String): DownloadItem? =
        state.value.flatMap { (it as? DownloadItemShow)?.downloadedEpisodes ?: listOf(it) }.firstOrNull { it.id == id }

    /** Lists [item] in place of the one of its id; an episode goes under [show], which is created when new. */
    fun put(item: DownloadItem, show: DownloadItemShow? = null) = mutableState.update { items ->
        if (item is DownloadItemEpisode && show != null) {
            val owner = items.filterIsInstance<DownloadItemShow>().firstOrNull { it.id == show.id } ?: show
            val episodes = owner.downloadedEpisodes.filter { it.id != item.id } + item
            val updated = owner.copy(downloadedEpisodes = episodes, downloadBytes = episodes.sumOf { it.downloadBytes })
            if (items.any { it.id == owner.id }) items.map { if (it.id == owner.id) updated else it } else items + updated
        } else {
            if (items.any { it.id == item.id }) items.map { if (it.id == item.id) item else it } else items + item
        }
    }

    /** Changes the listed movie or episode of this id, leaving the list as it is when there is none. */
    fun change(id: String, block: (DownloadItem) -> DownloadItem) = mutableState.update { items ->
        items.map { item ->
            when {
                item.id == id -> block(item)
                item is DownloadItemShow && item.downloadedEpisodes.any { it.id == id } -> {
                    val episodes = item.downloadedEpisodes.map { if (it.id == id) block(it) as DownloadItemEpisode else it }
                    item.copy(downloadedEpisodes = episodes, downloadBytes = episodes.sumOf { it.downloadBytes })
                }
                else -> item
            }
        }
    }

    /** Takes the movie or episode of this id off the list; a show goes with its last episode. */
    fun remove(id: String) = mutableState.update { items ->
        items.filter { it.id != id }.mapNotNull { item ->
            if (item !is DownloadItemShow) return@mapNotNull item
            val episodes = item.downloadedEpisodes.filter { it.id != id }
            if (episodes.isEmpty()) null else item.copy(downloadedEpisodes = episodes)
        }
    }
}

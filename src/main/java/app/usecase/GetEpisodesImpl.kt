/*
 * Merges a season's episodes with the user's watch progress and the show's download state into one
 * list flow. A new value from any of the three inputs rebuilds every episode, and equal
 * consecutive lists are dropped.
 */
package app.usecase

import app.account.ShowCredentialsLambda
import app.account.ShowService
import app.account.UserCredentialsFlow
import app.di.DownloadItemsFlow
import app.di.ServiceLocator
import app.domain.impl.GetEpisodes
import app.domain.repository.ContentRepository
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.download.DownloadState

class GetEpisodesImpl(
    private val userService:ShowService,
    private val contentRepository: ContentRepository,
    private val serviceLocator: ServiceLocator
) : GetEpisodes {
    override fun getEpisodes(showId: String, seasonId: String): Flow<Result<List<Episode>>> {
        // Runs the repository fetch once per collection, then completes; combine keeps reusing
        // that last result.
        val episodesFlow = flow {
            emit(contentRepository.fetchEpisodesBySeasonId(showId, seasonId))
        }
        val userItems = userService.credentialsProvider.userCredentialsFlow

        // transformLatest drops progress work for old credentials once new ones arrive.
        val progressFlow = UserCredentialsFlow(userItems).transformLatest(
            ShowCredentialsLambda(userService, showId)
        )
        val downloadItems = serviceLocator.storeModule.state
        // Emits only after all three flows have emitted; a failed fetch passes through, and a
        // throw while merging becomes a failure.
        return (
            combine(
                episodesFlow, progressFlow, DownloadItemsFlow(downloadItems, showId)
            ) { result, episodeProgress, downloadItems ->
                    result.mapCatching { items ->
                    items.map { item ->
                        val progress = episodeProgress.find { it.id == item.id }
                        // Without a match an episode gets position 0, its own duration and Idle
                        // download state; duplicate ids take the first entry.
                        val downloadItem = downloadItems.find { it.id == item.id }
                        item.copy(
                            watchedPosition = progress?.watchedPosition ?: 0L,
                            duration = progress?.duration ?: item.duration,
                            downloadState = downloadItem?.state ?: DownloadState.Idle,
                            downloadBytes = downloadItem?.downloadBytes ?: 0,
                            downloadProgress = downloadItem?.progress ?: 0f,
                            downloadPath = downloadItem?.downloadPath.orEmpty(),
                            lastWatchedAt = progress?.lastWatchedAt ?: 0L
                        )
                    }
                   }
            }
        ).distinctUntilChanged()

    }
}

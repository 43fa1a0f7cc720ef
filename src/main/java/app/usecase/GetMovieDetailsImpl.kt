/*
 * Builds a live stream of one movie's details by joining a single fetch of the movie with ongoing
 * flows of per-user data, favorite status and download state. combine calls buildMovieDetails
 * again whenever any source emits, once each has emitted at least once. distinctUntilChanged then
 * drops results equal to the previous one.
 */
package app.usecase

import app.account.ShowService
import app.domain.impl.GetMovieDetails
import app.repository.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.download.DownloadItemMovie
import tv.accedo.elevate.domain.model.download.DownloadState

class GetMovieDetailsImpl(
    private val userDataSource: ShowService,
    private val contentRepository: ContentRepository,
    private val downloads: DownloadRepositoryModule
) : GetMovieDetails {
    override operator fun invoke(movieId: String): Flow<Result<Movie>> {
        // Emits once per collection; because the flow is cold, each new collector triggers a fresh
        // fetch.
        val movieFlow = flow {
            emit(contentRepository.fetchMovie(movieId))
        }

        // Per-user data of the movie (watched position, duration), follows the signed-in user
        val movieUserDataFlow = userDataSource.getMovieUserDataFlow(movieId = movieId)

        val favoritedFlow = userDataSource.isFavoriteFlow(movieId = movieId)
        val downloadStateFlow = downloads.getDownloadStateFlow(movieId = movieId)

        return combine(
            movieFlow,
            movieUserDataFlow,
            favoritedFlow,
            downloadStateFlow,
            ::buildMovieDetails
        ).distinctUntilChanged()
    }

    private fun buildMovieDetails(
        result: Result<Movie>,
        userDataState: Movie?,
        favorited: Boolean,
        downloadItem: DownloadItemMovie?
    ): Result<Movie> {
        // A failed fetch is returned as is, and the user, favorite and download values are
        // ignored.
        if (result.isFailure) {
            return result
        }

        return runCatching {
            val movie = result.getOrThrow()
            // Missing per-user data gives position 0 and the fetched duration; no download item
            // gives Idle, zero bytes, zero progress and an empty path.
            movie.copy(
                isFavorite = favorited,
                watchedPosition = userDataState?.watchedPosition ?: 0,
                duration = userDataState?.duration ?: movie.duration,
                downloadState = downloadItem?.state ?: DownloadState.Idle,
                downloadBytes = downloadItem?.downloadBytes ?: 0,
                downloadProgress = downloadItem?.progress ?: 0f,
                downloadPath = downloadItem?.downloadPath ?: ""
            )
        }
    }
}

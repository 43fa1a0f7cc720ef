package app.usecase

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.download.DownloadItemMovie

/**
 * The download of a movie as the movie details page shows it.
 */
interface DownloadRepositoryModule {
    /** The movie's download, or null while it has none. */
    fun getDownloadStateFlow(movieId: String): Flow<DownloadItemMovie?>
}

package app.domain.impl

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Movie

/**
 * A movie's details with the user's data about it (watched position, favourite, download).
 */
interface GetMovieDetails {
    operator fun invoke(movieId: String): Flow<Result<Movie>>
}

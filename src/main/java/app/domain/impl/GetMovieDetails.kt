package app.domain.impl

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Movie

/**
 * A movie's details with the user's data, favourite flag and download state.
 */
interface GetMovieDetails {
    operator fun invoke(movieId: String): Flow<Result<Movie>>
}

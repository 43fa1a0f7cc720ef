/*
 * Declares a paged movie search that takes the query, a page number and a language.
 */
package app.domain.impl

import app.model.PagedResult
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Movie

/**
 * Searches the catalogue's movies.
 */
interface SearchMoviesUseCase {
    fun searchMovies(query: String, pageRequest: Int, language: String): Flow<Result<PagedResult<Movie>>>
}

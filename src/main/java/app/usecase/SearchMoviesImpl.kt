/*
 * Serves movie searches through searchMoviesFlow, passing the page request as its limit and the
 * language as its region.
 */
package app.usecase

import app.domain.impl.SearchMoviesUseCase
import repository.ContentRepository

class SearchMoviesImpl(
    internal val contentRepository: ContentRepository
) : SearchMoviesUseCase {
    override fun searchMovies(query: String, pageRequest: Int, language: String) =
        searchMoviesFlow(query, pageRequest, language)
}

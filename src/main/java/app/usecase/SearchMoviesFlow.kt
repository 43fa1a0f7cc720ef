/*
 * Emits one repository movie search for the query and region as a flow.
 */
package app.usecase

import kotlinx.coroutines.flow.flow

internal fun SearchMoviesImpl.searchMoviesFlow(
    query: String,
    limit: Int,
    region: String,
) = flow {
    emit(contentRepository.searchMovies(query, region))
}

/*
 * Flow body that emits one repository TV show search result, typed as a paged series result, for
 * the stored query and language on each collection.
 */
package app.usecase

import app.model.PagedResult
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Series

class SearchShowsCollector(
    private val impl: SearchShowsImpl,
    private val query: String,
    private val page: Int,
    private val language: String,
) : suspend (FlowCollector<Result<PagedResult<Series>>>) -> Unit {
    suspend override fun invoke(collector: FlowCollector<Result<PagedResult<Series>>>) {
        collector.emit(impl.contentRepository.searchTvShows(query, language))
    }
}

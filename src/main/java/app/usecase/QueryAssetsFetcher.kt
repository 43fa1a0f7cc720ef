/*
 * Emits one paged result for a query at the caller's offset and limit, taken from the parent's
 * content repository, then returns.
 */
package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import app.model.PagedResult
import tv.accedo.elevate.domain.model.Asset

class QueryAssetsFetcher(private val parent: GetAssetsFromQueryImpl, private val query: String,  private val offset: Int, private val limit: Int) {
    suspend fun fetch(collector: FlowCollector<Result<PagedResult<Asset>>>) {
        collector.emit(parent.contentRepository.fetchContentFromQuery(query, offset, limit))
    }
}

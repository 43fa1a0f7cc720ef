/*
 * Flow body that emits one repository query result for a single category each time the flow is
 * collected.
 */
package app.usecase

import app.model.PagedResult
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Asset

class GetShowsByCategoryCollector(
    private val impl: GetShowsByCategoryImpl,
    private val categoryId: String,
    private val limit: Int,
) : suspend (FlowCollector<Result<PagedResult<Asset>>>) -> Unit {
    suspend override fun invoke(collector: FlowCollector<Result<PagedResult<Asset>>>) {
        // The query text is "category=" followed by the id, so "drama" gives "category=drama".
        collector.emit(impl.contentRepository.fetchContentFromQuery("category=$categoryId", limit, impl.contentRepository.carouselDisplayLimit))
    }
}

/*
 * Flow body that emits one repository series search result for the stored query and language each
 * time the flow is collected.
 */
package app.usecase

import app.model.PagedResult
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Series

class SearchSeriesCollector(
    private val impl: SearchSeriesImpl,
    private val query: String,
    private val page: Int,
    private val language: String,
) : suspend (FlowCollector<Result<PagedResult<Series>>>) -> Unit {
    suspend override fun invoke(collector: FlowCollector<Result<PagedResult<Series>>>) {
        collector.emit(impl.contentRepository.searchSeries(query, language))
    }
}

/*
 * Returns a cold flow run by SearchSeriesCollector with this instance, so the search happens only
 * when collected.
 */
package app.usecase

import app.domain.impl.SearchSeries
import app.repository.ContentRepository
import kotlinx.coroutines.flow.flow

class SearchSeriesImpl(
    val contentRepository: ContentRepository,
) : SearchSeries {
    override fun searchSeries(query: String, pageRequest: Int, language: String) =
        flow(SearchSeriesCollector(this, query, pageRequest, language))
}

/*
 * Declares a paged series search that takes the query, a page number and a language.
 */
package app.domain.impl

import app.model.PagedResult
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Series

/**
 * Searches the catalogue's series.
 */
interface SearchSeries {
    fun searchSeries(query: String, pageRequest: Int, language: String): Flow<Result<PagedResult<Series>>>
}

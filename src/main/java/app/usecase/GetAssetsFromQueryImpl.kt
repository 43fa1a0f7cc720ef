/*
 * Exposes query paging as a flow, while QueryAssetsFetcher does the fetching and emits into the
 * flow's collector.
 */
package app.usecase

import app.domain.impl.GetAssetsFromQuery
import app.repository.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.model.PagedResult
import tv.accedo.elevate.domain.model.Asset

/**
 * Pages through a content query; contentRepository is public because QueryAssetsFetcher reads it.
 */
open class GetAssetsFromQueryImpl(val contentRepository: ContentRepository) : GetAssetsFromQuery {
    /**
     * Nothing is fetched until the flow is collected, and each collection builds a new fetcher.
     */
    override fun getAssetsFromQuery(query: String, offset: Int, limit: Int): Flow<Result<PagedResult<Asset>>> =
        flow { QueryAssetsFetcher(this@GetAssetsFromQueryImpl, query, offset, limit).fetch(this) }
}

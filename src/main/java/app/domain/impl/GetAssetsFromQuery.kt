package app.domain.impl

import app.model.PagedResult
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Asset

/**
 * One page of the assets a container's content query selects.
 */
interface GetAssetsFromQuery {
    fun getAssetsFromQuery(query: String, offset: Int, limit: Int): Flow<Result<PagedResult<Asset>>>
}

package app.domain.impl

import app.model.PagedResult
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Asset

/**
 * One page of the shows of a category.
 */
interface GetShowsByCategory {
    fun getShowsByCategory(categoryId: String, page: Int): Flow<Result<PagedResult<Asset>>>
}

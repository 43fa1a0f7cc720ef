package app.domain.impl

import app.model.PagedResult
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Asset

/**
 * One page of the movies of a category.
 */
interface GetMoviesByCategory {
    fun getMoviesByCategory(categoryId: String, page: Int): Flow<Result<PagedResult<Asset>>>
}

/*
 * Wraps one category page fetch in a cold flow. The query text is "category=" plus the id, and the
 * page size comes from the repository's carouselDisplayLimit.
 */
package app.usecase

import app.domain.impl.GetMoviesByCategory
import app.repository.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.model.PagedResult
import tv.accedo.elevate.domain.model.Asset

class GetMoviesByCategoryImpl(private val contentRepository: ContentRepository):
    GetMoviesByCategory {
    override fun getMoviesByCategory(categoryId: String, page: Int): Flow<Result<PagedResult<Asset>>> = flow {
        emit(contentRepository.fetchContentFromQuery("category=$categoryId", page, contentRepository.carouselDisplayLimit))
    }
}

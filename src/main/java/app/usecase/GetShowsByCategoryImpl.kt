/*
 * Builds a cold flow whose body is GetShowsByCategoryCollector; the repository is public so that
 * collector can reach it.
 */
package app.usecase

import app.domain.impl.GetShowsByCategory
import app.repository.ContentRepository
import kotlinx.coroutines.flow.flow

class GetShowsByCategoryImpl(
    val contentRepository: ContentRepository,
) : GetShowsByCategory {
    override fun getShowsByCategory(categoryId: String, page: Int) = flow(GetShowsByCategoryCollector(this, categoryId, page))
}

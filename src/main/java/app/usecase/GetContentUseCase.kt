package app.usecase

import app.domain.impl.ContentUseCase
import app.domain.repository.ContentRepository

/**
 * Pages content queries as GetAssetsFromQueryImpl, the type the view-all screen casts it to.
 */
class GetContentUseCase(contentRepository: ContentRepository) : GetAssetsFromQueryImpl(contentRepository), ContentUseCase

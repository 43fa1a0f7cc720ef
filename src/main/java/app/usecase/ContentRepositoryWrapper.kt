package app.usecase

import app.domain.impl.GetAssetsFromQuery
import app.repository.ContentRepository

/**
 * Holds only the repository; every GetAssetsFromQuery member comes from GetAssetsFromQueryImpl over it.
 */
class ContentRepositoryWrapper(private val contentRepository: ContentRepository):GetAssetsFromQuery by GetAssetsFromQueryImpl(contentRepository)

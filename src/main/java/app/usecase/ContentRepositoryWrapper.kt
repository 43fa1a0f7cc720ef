package app.usecase

import app.domain.impl.GetAssetsFromQuery
import app.repository.ContentRepository

/**
 * Holds only the repository, so every GetAssetsFromQuery member comes from the interface itself.
 */
class ContentRepositoryWrapper(private val contentRepository: ContentRepository):GetAssetsFromQuery

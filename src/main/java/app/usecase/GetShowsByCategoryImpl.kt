package app.usecase

import app.domain.impl.GetShowsByCategory
import app.repository.ContentRepository

/**
 * The repository is public so GetShowsByCategoryCollector can call it directly.
 */
class GetShowsByCategoryImpl(
    @Suppress("PrivatePropertyName") val contentRepository: ContentRepository,
) : GetShowsByCategory

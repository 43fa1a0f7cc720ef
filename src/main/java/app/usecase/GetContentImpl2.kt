package app.usecase

import app.domain.impl.GetContent
import app.repository.ContentRepository

/**
 * It declares no members, so every GetContent member comes from GetContentImpl over the same repository.
 */
class GetContentImpl2(
    private val contentRepository: ContentRepository,
) : GetContent by GetContentImpl(contentRepository)

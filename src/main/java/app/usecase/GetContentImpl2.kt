package app.usecase

import app.domain.impl.GetContent
import app.repository.ContentRepository

/**
 * It declares no members, so every GetContent member must come from the interface.
 */
class GetContentImpl2(
    @Suppress("PrivatePropertyName") private val contentRepository: ContentRepository,
) : GetContent

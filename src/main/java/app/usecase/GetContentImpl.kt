package app.usecase

import app.domain.impl.GetContent
import app.domain.repository.ContentRepository

/**
 * With no body here, GetContent must supply defaults for every member.
 */
internal class GetContentImpl(
    private val contentRepository: ContentRepository
) : GetContent

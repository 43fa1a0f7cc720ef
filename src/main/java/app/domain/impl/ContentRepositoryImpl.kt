package app.domain.impl

import app.data.ContentRepository

/**
 * Implements Get around the injected ContentRepository.
 */
class ContentRepositoryImpl(val contentRepository: ContentRepository) : Get

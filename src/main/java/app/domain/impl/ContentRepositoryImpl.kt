package app.domain.impl

import app.repository.ContentRepository

/**
 * Implements ContentRepository around the injected ContentRepository.
 */
class ContentRepositoryImpl(val contentRepository: ContentRepository) : ContentRepository by contentRepository

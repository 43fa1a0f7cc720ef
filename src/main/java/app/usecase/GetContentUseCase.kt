package app.usecase

import app.domain.impl.ContentUseCase
import app.domain.repository.ContentRepository

/**
 * Has no body, so ContentUseCase must provide defaults for every member.
 */
class GetContentUseCase(private val contentRepository: ContentRepository) : ContentUseCase

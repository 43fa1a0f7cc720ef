package app.usecase

import app.domain.impl.SearchShows
import app.repository.ContentRepository

/**
 * The repository is public because SearchShowsCollector calls it directly.
 */
class SearchShowsImpl(
    @Suppress("PrivatePropertyName") val contentRepository: ContentRepository,
) : SearchShows

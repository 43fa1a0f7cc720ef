package app.usecase

import app.domain.impl.SearchSeries
import app.repository.ContentRepository

/**
 * The repository is public so SearchSeriesCollector can call it directly.
 */
class SearchSeriesImpl(
    @Suppress("PrivatePropertyName") val contentRepository: ContentRepository,
) : SearchSeries

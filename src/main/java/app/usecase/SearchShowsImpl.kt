/*
 * Returns a cold flow run by SearchShowsCollector with this instance, so the show search happens
 * only when collected.
 */
package app.usecase

import app.domain.impl.SearchShows
import app.repository.ContentRepository
import kotlinx.coroutines.flow.flow

class SearchShowsImpl(
    val contentRepository: ContentRepository,
) : SearchShows {
    override fun searchShows(query: String, pageRequest: Int, language: String) =
        flow(SearchShowsCollector(this, query, pageRequest, language))
}

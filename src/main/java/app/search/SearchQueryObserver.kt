/*
 * Watches the search text and starts the movie, show and series searches for each valid query,
 * optionally debounced by the configured delay.
 */
package app.search

import analytics.Tracker
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapLatest
import tv.accedo.elevate.feature.search.SearchViewModel

class SearchQueryObserver(private val viewModel: SearchViewModel) {

    suspend fun observe() {
        var query = viewModel.searchParams.mapLatest { it.text }
        with(viewModel.appConfig.value) {
            require(searchDelayMs >= 0L) { "Debounce timeout should not be negative" }
            // With a delay of zero, the debounce step is skipped and every text change goes
            // straight through.
            if (searchDelayMs != 0L) {
                query = query.debounce(searchDelayMs)
            }
        }

        // collectLatest cancels unfinished tracking or searches when a newer valid query arrives,
        // and every search restarts at page 0.
        query
            .filter { viewModel.isValidQuery(it) }
            .collectLatest { query ->
                Tracker.getInstance().track {
                    name = "action.search"
                    putProperty("searchQuery", query)
                }
                viewModel.searchMovies(0)
                viewModel.searchShows(0)
                viewModel.searchSeries(0)
            }
    }
}

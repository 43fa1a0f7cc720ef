/*
 * Runs a view-model search for each selected filter tab, in movies, shows, series order, reading
 * the three states only when invoked.
 */
package app.search

import androidx.compose.runtime.State
import searchresults.SearchSectionState as FilterState
import tv.accedo.elevate.feature.search.SearchViewModel

class ApplyFilterSelections(
    private val viewModel: SearchViewModel,
    private val moviesTab: State<FilterState>,
    private val tvShowsTab: State<FilterState>,
    private val seriesTab: State<FilterState>
) : Function0<Unit> {
    override fun invoke() {
        // -1 means skip: for example, movies selected at index 2 calls searchMovies(2), while an
        // unselected tab calls nothing.
        val movie = if (moviesTab.value.isSelected) moviesTab.value.index else -1
        val show = if (tvShowsTab.value.isSelected) tvShowsTab.value.index else -1
        val series = if (seriesTab.value.isSelected) seriesTab.value.index else -1
        
        if (movie != -1) viewModel.searchMovies(movie)
        if (show != -1) viewModel.searchShows(show)
        if (series != -1) viewModel.searchSeries(series)
    }
}

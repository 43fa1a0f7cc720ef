/*
 * Handles a text-field edit only when its text differs from the stored search text. It then resets
 * the three filter tabs, stores the new value, and updates the suggestions state with the query
 * and its threshold flag. Only a valid query is tracked.
 */
package app.search

import analytics.Tracker
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.update
import searchresults.SearchSectionState as FilterState
import tv.accedo.elevate.feature.search.SearchViewModel
import tv.app1001.android.R

class SubmitQueryReference(private val viewModel: SearchViewModel) : Function1<TextFieldValue, Unit> {
    override fun invoke(newValue: TextFieldValue) {
        // An edit that changes only the cursor or selection leaves the text equal, so nothing is
        // updated.
        if (viewModel.searchParams.value.text != newValue.text) {
            // Each filter tab is reset to a fresh state for the new query
            viewModel._moviesStateFlow.update { FilterState(titleResVal = R.string.movies).copy(isSelected = true) }
            viewModel._showsStateFlow.update { FilterState(titleResVal = R.string.tvShows).copy(isSelected = true) }
            viewModel._seriesStateFlow.update { FilterState(titleResVal = R.string.series).copy(isSelected = true) }
            
            viewModel.searchParams.update { newValue }
            
            viewModel._suggestionsStateFlow.update {
                it.copy(
                    query = newValue,
                    isQueryBelowThreshold = !viewModel.isValidQuery(newValue.text)
                )
            }
            
            // Invalid text still updates state but sends no analytics event.
            if (viewModel.isValidQuery(newValue.text)) {
                Tracker.get().track(SearchValueTracker(newValue, viewModel))
            }
        }
    }
}

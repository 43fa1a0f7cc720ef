package app.search

import analytics.Tracker
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.update
import searchresults.SearchSectionState as FilterState
import tv.accedo.elevate.feature.search.SearchViewModel
import tv.app1001.android.R

class SubmitQueryReference(private val receiver: SearchViewModel) : Function1<TextFieldValue, Unit> {
    /**
     * Only a change in text counts: an edit that moves only the cursor or selection changes
     * nothing here and sends no tracking event.
     */
    override fun invoke(newValue: TextFieldValue) {
        if (receiver.searchParams.value.text != newValue.text) {
            // Each filter tab is reset to a fresh state for the new query
            receiver._moviesStateFlow.update { FilterState(titleResVal = R.string.movies).copy(isSelected = true) }
            receiver._showsStateFlow.update { FilterState(titleResVal = R.string.tvShows).copy(isSelected = true) }
            receiver._seriesStateFlow.update { FilterState(titleResVal = R.string.series).copy(isSelected = true) }
            
            // The filter tabs are reset before the new params are published, so anything reading
            // the params sees fresh tabs.
            receiver.searchParams.update { newValue }
            
            receiver._suggestionsStateFlow.update {
                it.copy(
                    query = newValue,
                    isQueryBelowThreshold = !receiver.isValidQuery(newValue.text)
                )
            }
            
            // Queries that fail the threshold update the UI state but are never tracked.
            if (receiver.isValidQuery(newValue.text)) {
                Tracker.get().track(SearchValueTracker(newValue, receiver))
            }
        }
    }
}

package app.search

import analytics.Tracker
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.search.SearchViewModel
import tv.app1001.android.R

class SubmitQueryReference(private val receiver: SearchViewModel) : Function1<TextFieldValue, Unit> {
    /**
     * Only a change in text counts: an edit that moves only the cursor or selection changes
     * nothing here and sends no tracking event.
     */
    override fun invoke(newValue: TextFieldValue) {
        if (receiver._searchParams.value.text != newValue.text) {
            // Each filter tab is reset to a fresh state for the new query
            receiver._moviesState.update { FilterState(titleRes = R.string.movies).copy(isSelected = true) }
            receiver._showsState.update { FilterState(titleRes = R.string.tvShows).copy(isSelected = true) }
            receiver._seriesState.update { FilterState(titleRes = R.string.series).copy(isSelected = true) }
            
            // The filter tabs are reset before the new params are published, so anything reading
            // the params sees fresh tabs.
            receiver._searchParams.update { newValue }
            
            receiver._suggestionsState.update {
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

package app.search

import analytics.EventBuilder
import androidx.compose.ui.text.input.TextFieldValue
import tv.accedo.elevate.feature.search.SearchViewModel

class SearchValueTracker(
    private val query: TextFieldValue,
    private val viewModel: SearchViewModel,
) : (EventBuilder) -> Unit {

    /**
     * viewModel.selectedLocale is read on each invoke, not when this tracker is built.
     */
    override fun invoke(builder: EventBuilder) {
        builder.name = "search.value"
        builder.putProperty("searchQuery", query.text)
        builder.putProperty("currentLanguage", viewModel.selectedLocale)
    }
}

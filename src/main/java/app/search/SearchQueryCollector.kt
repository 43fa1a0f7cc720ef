/*
 * Stores each collected string in the view model's selectedLocale property.
 */
package app.search

import tv.accedo.elevate.feature.search.SearchViewModel

class SearchQueryCollector(private val viewModel: SearchViewModel) {
    suspend fun collect(value: String) {
        viewModel.selectedLocale = value
    }
}

/*
 * Turns each paged result into CategoryViewModel state. An error stops loading and sets the error
 * flag. A success appends the page's items to those already held.
 */
package category

import app.model.PagedResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Asset

class FetchItemsCollector(private val viewModel: CategoryViewModel) : FlowCollector<Result<PagedResult<Asset>>> {
    override suspend fun emit(value: Result<PagedResult<Asset>>) {
        val success = value.getOrNull()
        val error = value.exceptionOrNull()
        viewModel.uiState.update {
            if (error != null) {
                it.copy(loading = false, error = true)
            } else {
                // With no exception present the Result is a success carrying a non-null page, so
                // the !! holds.
                val result = success!!
                // The items are appended, so the list grows page by page and keeps its earlier
                // entries.
                val items = it.items + result.items
                it.copy(
                    items = items,
                    loading = false,
                    // An empty page is reported through the error flag
                    error = result.items.isEmpty(),
                    itemCount = result.page,
                    hasMore = result.hasMore,
                )
            }
        }
    }
}

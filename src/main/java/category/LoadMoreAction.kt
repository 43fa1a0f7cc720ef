/*
 * Load-more callback that the category screen invokes, using the current collected state to
 * request the next query page.
 */
package category

import androidx.compose.runtime.State
import timber.log.Timber

internal class LoadMoreAction(
    private val viewModel: ViewAllViewModel,
    private val stateHolder: State<CategoryViewState>
) : () -> Unit {

    override fun invoke() {
        val uiState = stateHolder.value
        // Nothing is requested before the first page arrives, when no more pages exist, or while a
        // fetch is flagged as loading. With 20 items held, the next call is loadMoreItems(20).
        if (uiState.items.isNotEmpty() && uiState.hasMore && !uiState.loading) {
            // The next page starts after the items already loaded
            val toLoad = uiState.items.size
            viewModel.loadMoreItems(toLoad)
            Timber.tag("loadMore")
            Timber.d("Loading more")
        }
    }
}

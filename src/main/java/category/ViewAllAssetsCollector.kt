/*
 * Folds each emitted page of query results into ViewAllViewModel state. A failure clears loading
 * and sets the error flag. A success appends the page's items, records the page number and
 * hasMore, and derives the orientation and grid template. Unlike FetchItemsCollector, an empty
 * successful page is not treated as an error.
 */
package category

import app.model.PagedResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container

class ViewAllAssetsCollector(private val viewModel: ViewAllViewModel) : FlowCollector<Result<PagedResult<Asset>>> {
    override suspend fun emit(value: Result<PagedResult<Asset>>) {
        viewModel.uiState.update {
            val result = value.getOrNull()
            if (value.isSuccess.not()) {
                it.copy(
                    loading = false,
                    error = true
                )
            } else {
                // Reached only on success, where the page is non-null.
                val result = result!!
                val items = it.items + result.items
                // Orientation follows the first item of the latest page only, so every page can
                // change it. A page that starts with a Movie gives 1 even if later items are
                // shows.
                val orientation =
                    result.items.firstOrNull().let { asset ->
                        when (asset) {
                            // An empty page, a Show or an Episode gives 2, a Movie or any other
                            // asset type gives 1.
                            null -> 2
                            is Movie -> 1
                            is Show -> 2
                            is Episode -> 2
                            else -> 1
                        }
                    }

                // The container template name decides the grid item type
                val container = when (viewModel.containerTemplate) {
                    "WIDE" -> Container.Template.Grid(Container.ItemType.Wide)
                    "PORTRAIT" -> Container.Template.Grid(Container.ItemType.Portrait)
                    "CATEGORY" -> Container.Template.Grid(Container.ItemType.Category)
                    "RECOMMENDATIONS" -> Container.Template.Grid(Container.ItemType.Category)
                    "CONTINUE_WATCHING" -> Container.Template.Grid(Container.ItemType.Wide)
                    else -> Container.Template.Grid(Container.ItemType.Category)
                }

                // itemCount takes the page number from the result, not the size of the item list.
                it.copy(
                    items = items,
                    loading = false,
                    error = false,
                    itemCount = result.page,
                    hasMore = result.hasMore,
                    orientation = orientation,
                    container = container
                )
            }
        }
    }
}

/*
 * Writes each watched-contents list into ViewAllViewModel state, clearing the loading and error
 * flags.
 */
package category

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Asset

class WatchedContentsCollector(private val viewModel: ViewAllViewModel) : FlowCollector<List<Asset>> {
    override suspend fun emit(value: List<Asset>) {
        viewModel.uiState.update {
            val itemsList = value
            // Each emission replaces the items rather than appending. itemCount equals the list
            // size, and orientation is fixed at 2.
            it.copy(
                items = itemsList,
                loading = false,
                error = false,
                itemCount = itemsList.size,
                orientation = 2
            )
        }
    }
}

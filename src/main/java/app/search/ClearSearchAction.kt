/*
 * Resets the search view model's state, then sets the shared visibility flag so the search UI
 * shows again.
 */
package app.search

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.feature.search.SearchViewModel

class ClearSearchAction(
    private val viewModel: SearchViewModel,
    private val isSearchVisible: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        viewModel.resetState()
        isSearchVisible.value = true
    }
}

/*
 * Marks CategoryViewModel loading and fetches its category's items, shows for SHOW and movies for
 * any other type, handing each result to FetchItemsCollector.
 */
package category

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Category

internal suspend fun CategoryViewModel.fetchItems(limit: Int) {
    uiState.update { it.copy(loading = true) }
    if (categoryType == Category.Type.SHOW) {
        contentRepository.getShowsByCategory(categoryId, limit)
    } else {
        movieRepository.getMoviesByCategory(categoryId, limit)
    }.collect(FetchItemsCollector(this))
}

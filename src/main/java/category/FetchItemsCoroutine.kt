package category

import app.usecase.GetMoviesByCategoryImpl
import app.usecase.GetShowsByCategoryImpl
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Category

/**
 * Sets loading before collecting. Shows page through contentRepository and every other type
 * through movieRepository; each page is appended.
 */
internal suspend fun CategoryViewModel.fetchItems(limit: Int) {
    uiState.update { it.copy(loading = true) }
    if (categoryType == Category.Type.SHOW) {
        (contentRepository as GetShowsByCategoryImpl).getShowsByCategory(categoryId, limit)
    } else {
        (movieRepository as GetMoviesByCategoryImpl).getMoviesByCategory(categoryId, limit)
    }.collect(FetchItemsCollector(this))
}

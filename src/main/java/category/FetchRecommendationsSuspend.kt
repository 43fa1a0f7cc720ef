/*
 * Loads recommendations for the current query and locale and folds each emitted result into the UI
 * state, appending successful pages and setting the error flag on failure.
 */
package category

import kotlinx.coroutines.flow.update

internal suspend fun ViewAllViewModel.fetchRecommendationsSuspend() {
    uiState.update { it.copy(isLoading = true) }
    assetRepository.getAssetRecommendations(query, localeCode).collect { result ->
        uiState.update {
            if (result.isSuccess) {
                val cursorPaginator = result.getOrThrow()
                // Merge the new page into the existing items without duplicates
                val newItems = it.items.toMutableSet()
                newItems.addAll(cursorPaginator.items)
                it.copy(
                    items = newItems.toList(),
                    isLoading = false,
                    error = false,
                    offset = cursorPaginator.page,
                    hasMore = cursorPaginator.hasMore
                )
            } else {
                it.copy(isLoading = false, error = true)
            }
        }
    }
}

/*
 * Marks the state loading, then appends each emitted page of query results through
 * ViewAllAssetsCollector.
 */
package category

import kotlinx.coroutines.flow.update

internal suspend fun ViewAllViewModel.fetchAssetsFromQuery(offset: Int, limit: Int) {
    uiState.update { it.copy(loading = true) }
    contentRepository.getAssetsFromQuery(query, offset, limit)
        .collect(ViewAllAssetsCollector(this))
}

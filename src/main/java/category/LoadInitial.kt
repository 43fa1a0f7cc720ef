/*
 * Picks the first load by viewAllType: local watched contents, recommendations, or a query page
 * from offset 0.
 */
package category

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun ViewAllViewModel.loadInitial() {
    when (viewAllType) {
        "CONTINUE_WATCHING" -> viewModelScope.launch { fetchLocalWatchedContents() }
        "RECOMMENDATIONS" -> viewModelScope.launch { fetchRecommendationsSuspend() }
        else -> loadMoreItems(0)
    }
}

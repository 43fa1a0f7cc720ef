/*
 * Emits one list of recommended assets for the container's recommendation id; a failed fetch is
 * emitted as the failed Result.
 */
package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

class RecommendationFetcher(
    private val parent: GetAssetsFromContainerImpl,
    private val container: Container
) {
    suspend fun fetch(collector: FlowCollector<Result<List<Asset>>>) {
        // Suspends until preferences emit; a null code, or a stream that ends without emitting,
        // gives an empty string.
        val locale = parent.localeFlow.firstOrNull() ?: ""
        val result = parent.contentRepository.fetchRecommendations(contentId = "", category = container.recommendationId).map { it.items }
        collector.emit(result)
    }
}

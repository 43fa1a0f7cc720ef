package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

class ContainerAssetCountFetcher(
    private val parent: GetAssetsFromContainerImpl,
    private val container: Container,
    private val limit: Int
) {
    suspend fun fetch(collector: FlowCollector<Result<List<Asset>>>) {
        // Emits one result per call; the page size comes from the configuration, not the caller.
        collector.emit(parent.contentRepository.fetchContentFromQuery(container.query, limit, parent.contentRepository.carouselDisplayLimit).map { it.items })
    }
}

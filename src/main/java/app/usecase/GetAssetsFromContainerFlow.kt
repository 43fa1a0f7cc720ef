/*
 * Turns each list from the upstream flow into one successful paged result, dropping episodes that
 * are not in the mapper's fillShowTitles output and deriving hasMore from the repository's
 * carousel limit.
 */
package app.usecase

import app.model.PagedResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode

class GetAssetsFromContainerFlow(
    private val upstream: Flow<List<Asset>>,
    private val mapper: GetAssetsFromContainerImpl,
) : Flow<Result<PagedResult<Asset>>> {
    override suspend fun collect(collector: FlowCollector<Result<PagedResult<Asset>>>) {
        upstream.collect { items ->
            val titles = mapper.fillShowTitles(items)
            // Episodes are kept only when they are part of the resolved set
            val merged = items.filter { it !is Episode || it in titles }
            // The count is taken after filtering: with a limit of 10, ten kept items give true and
            // nine give false.
            val hasMore = merged.size >= mapper.contentRepository.carouselDisplayLimit
            collector.emit(
                Result.success(
                    PagedResult(
                        0,
                        items = merged,
                        hasMore = hasMore,
                    ),
                ),
            )
        }
    }
}

/*
 * Emits one fetch result for a single episode id, read through the use case's content repository,
 * into the given collector.
 */
package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Episode

internal class GetEpisodeFlow(
    private val useCase:GetEpisodeImpl,
    private val episodeId:String
) {
    suspend operator fun invoke(collector: FlowCollector<Result<Episode>>) {
        collector.emit(useCase.contentRepository.fetchEpisode(episodeId))
    }
}

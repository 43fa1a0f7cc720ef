package app.account

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import tv.accedo.elevate.domain.model.Episode

/**
 * Observe watched episodes of the given series, depending on whether a user is signed in.
 */
class WatchedEpisodesFlatMap(
    private val repository: LocalAssetRepository,
    private val seriesId: String,
) {
    /**
     * seriesId is fixed at construction and userId only sets the signed-in flag, so two different
     * signed-in users get the same query.
     */
    suspend operator fun invoke(collector: FlowCollector<List<Episode>>, userId: String) {
        collector.emitAll(
            repository.dataSource.observeWatchedEpisodes(seriesId, userId.isNotEmpty())
        )
    }
}

package app.account

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.domain.model.Episode

/**
 * For a user id (empty for the device): the episodes of one show that were watched, with their
 * positions, as the local store keeps them.
 */
class ShowCredentialsLambda(
    private val userService: ShowService,
    private val showId: String,
) : suspend (FlowCollector<List<Episode>>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<Episode>>, userId: String) {
        collector.emitAll(
            userService.localAssetRepository.dataSource.observeWatchedAssets(userId.isNotEmpty())
                .map { assets -> assets.filterIsInstance<Episode>().filter { it.showId == showId } }
        )
    }
}

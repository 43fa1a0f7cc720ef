package app.account

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import tv.accedo.elevate.domain.model.Asset

/**
 * Observe watched assets, depending on whether a user is signed in.
 */
class WatchedAssetsFlatMap(private val repository: LocalAssetRepository) {
    /**
     * emitAll suspends until the data source flow completes. The id only selects signed-in versus
     * anonymous.
     */
    suspend operator fun invoke(collector: FlowCollector<List<Asset>>, userId: String) {
        collector.emitAll(repository.dataSource.observeWatchedAssets(userId.isNotEmpty()))
    }
}

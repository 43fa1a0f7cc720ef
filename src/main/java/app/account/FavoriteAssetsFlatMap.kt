package app.account

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import tv.accedo.elevate.domain.model.Asset

/**
 * Observe favorite assets, depending on whether a user is signed in.
 */
class FavoriteAssetsFlatMap(private val repository: LocalAssetRepository) {
    /**
     * Only whether the id is non-empty reaches the data source; the id value itself is never
     * passed.
     */
    suspend operator fun invoke(collector: FlowCollector<List<Asset>>, userId: String) {
        collector.emitAll(
            repository.dataSource.observeFavoriteAssets(userId.isNotEmpty())
        )
    }
}

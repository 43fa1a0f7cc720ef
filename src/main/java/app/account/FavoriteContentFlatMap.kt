/*
 * Streams whether one content id is a favorite; the data source receives only whether the user id
 * is non-empty.
 */
package app.account

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class FavoriteContentFlatMap(
    private val repository: LocalAssetRepository,
    private val contentId: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, userId: String) {
        // A blank id queries with false and any other id with true, so two different signed-in ids
        // give the same query.
        collector.emitAll(
            repository.dataSource.observeFavoriteContent(contentId, userId.isNotEmpty())
        )
    }
}

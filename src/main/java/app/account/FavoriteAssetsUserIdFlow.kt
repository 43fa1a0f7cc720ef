/*
 * Maps each upstream credentials value to its id, unfiltered, so an empty id reaches the collector
 * too.
 */
package app.account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class FavoriteAssetsUserIdFlow(private val upstream: Flow<UserCredentials>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { collector.emit(it.id) }
    }
}

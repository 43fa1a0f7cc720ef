/*
 * Emits the id of each credentials value as it arrives, so sign-out shows up as an empty string.
 */
package app.account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class FavoriteContentUserIdFlow(private val upstream: Flow<UserCredentials>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { credentials -> collector.emit(credentials.id) }
    }
}

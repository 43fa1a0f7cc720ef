/*
 * Wraps ContentRepository.getChannels in a cold flow. Nothing is fetched until the flow is
 * collected. Each collection then calls the repository once, emits its single Result and
 * completes.
 */
package app.usecase

import app.domain.repository.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Channel

class GetChannelsFlow(
    private val contentRepository: ContentRepository
) {
    operator fun invoke(): Flow<Result<List<Channel>>> {
        return flow {
            emit(contentRepository.getChannels())
        }
    }
}

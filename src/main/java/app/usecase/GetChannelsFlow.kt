package app.usecase

import app.domain.repository.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetChannelsFlow(
    private val contentRepository: ContentRepository
) {
    /**
     * Cold flow: every collection calls getChannels() again and emits once.
     */
    operator fun invoke(): Flow<Any> {
        return flow {
            emit(contentRepository.getChannels())
        }
    }
}

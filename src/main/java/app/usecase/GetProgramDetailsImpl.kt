package app.usecase

import app.usecase.GetProgramDetails
import app.repository.ContentRepository
import kotlinx.coroutines.flow.flow
import repository.ChannelRepository

/**
 * contentRepository is public so that programDetailsLookup in this package can reach it.
 */
class GetProgramDetailsImpl(
    override val channelRepository: ChannelRepository,
    override val contentRepository: ContentRepository
) : GetProgramDetails {
    /**
     * This is a cold flow: each collector triggers one repository call and one emission.
     */
    override fun invoke(channelId: String) = flow {
        emit(contentRepository.getChannels().mapCatching { channels -> channels.first { it.id == channelId } })
    }
}

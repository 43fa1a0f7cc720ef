package app.usecase

import app.domain.impl.GetContent
import app.domain.repository.ContentRepository

/**
 * The guide's channels and programmes, each a cold flow over the repository.
 */
class GetContentImpl(
    internal val contentRepository: ContentRepository
) : GetContent {
    override fun getChannels() = GetChannelsFlow(contentRepository)()

    override fun getPrograms(channelId: String, fromTime: Long, toTime: Long) = getProgramsFlow(channelId, fromTime, toTime)
}

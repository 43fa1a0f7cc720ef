package app.domain.impl

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

/**
 * The guide's content: the channels, and a channel's programmes in a time window.
 */
interface GetContent {
    fun getChannels(): Flow<Result<List<Channel>>>

    fun getPrograms(channelId: String, fromTime: Long, toTime: Long): Flow<Result<List<Program>>>
}

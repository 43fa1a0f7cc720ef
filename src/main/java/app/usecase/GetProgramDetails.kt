package app.usecase

import app.repository.ContentRepository
import kotlinx.coroutines.flow.Flow
import repository.ChannelRepository
import tv.accedo.elevate.domain.model.Channel

/**
 * A channel's details, its favourite flag and, through programDetailsLookup, its programmes.
 */
interface GetProgramDetails {
    val channelRepository: ChannelRepository

    val contentRepository: ContentRepository

    operator fun invoke(channelId: String): Flow<Result<Channel>>
}

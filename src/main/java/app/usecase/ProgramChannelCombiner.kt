package app.usecase

import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

// Pairs the channel, carrying the flag, with its program; fails unless both results succeeded.
internal val programChannelCombiner: suspend (Result<Channel>, Result<Program>, Boolean) -> Result<Pair<Channel, Program>> =
    { channelResult, programResult, enabled ->
        val program = programResult.getOrNull()
        val channel = channelResult.getOrNull()
        if (program != null && channel != null) {
            // The passed flag replaces the channel's own enabled value.
            Result.success(Pair(channel.copy(isFavorite = enabled), program))
        } else {
            // The original failure causes are dropped; callers only see an IllegalStateException
            // without a message.
            Result.failure(IllegalStateException())
        }
    }

/**
 * The combiner as a class, the shape the program page passes to combine.
 */
class ProgramChannelCombiner : suspend (Result<Channel>, Result<Program>, Boolean) -> Result<Pair<Channel, Program>> {
    override suspend fun invoke(channel: Result<Channel>, program: Result<Program>, enabled: Boolean) =
        programChannelCombiner(channel, program, enabled)
}

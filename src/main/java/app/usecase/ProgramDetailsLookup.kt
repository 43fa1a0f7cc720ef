package app.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Program
import util.currentTime

// Emits the program with the given media id or, without one, the program airing now.
internal fun GetProgramDetails.programDetailsLookup(
    channelId: String,
    fromTime: Long,
    toTime: Long,
    mediaId: String?,
): Flow<Result<Program>> = flow {
    val programs = contentRepository.getPrograms(channelId, fromTime, toTime)
    // mapCatching turns the NoSuchElementException from first() into a failed Result when no
    // program matches.
    val program = programs.mapCatching { list ->
        if (!mediaId.isNullOrEmpty()) {
            list.first { it.mediaId == mediaId }
        } else {
            list.first {
                // Both ends are inclusive, so at a shared boundary the earlier program in the list
                // wins.
                currentTime() in it.startTime..it.endTime
            }
        }
    }
    emit(program)
}

/**
 * The body of the program page's programme flow: the programme that programDetailsLookup finds.
 */
class ProgramDetailsLookup(
    private val getProgramDetails: GetProgramDetails,
    private val channelId: String,
    private val fromTime: Long,
    private val toTime: Long,
    private val mediaId: String?,
) : suspend (FlowCollector<Result<Program>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<Program>>) {
        collector.emitAll(getProgramDetails.programDetailsLookup(channelId, fromTime, toTime, mediaId))
    }
}

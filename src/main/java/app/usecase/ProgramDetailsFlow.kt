package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import tv.accedo.elevate.domain.model.Channel

/**
 * The body of the program page's channel flow: the channel's details, emitted once.
 */
class ProgramDetailsFlow(
    private val programRepository: GetProgramDetails,
    private val channelId: String,
) : suspend (FlowCollector<Result<Channel>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<Channel>>) {
        collector.emitAll(programRepository(channelId))
    }
}

package app.usecase

import app.domain.impl.ProgramDetailsUseCase
import repository.ChannelRepository
import repository.ContentRepository

/**
 * contentRepository is internal so that programDetailsLookup in this package can reach it.
 */
class GetProgramDetailsImpl(
    private val channelRepository: ChannelRepository,
    internal val contentRepository: ContentRepository
): ProgramDetailsUseCase

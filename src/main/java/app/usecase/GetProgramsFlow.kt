/*
 * Wraps one repository programme fetch in a cold, single-emission flow.
 */
package app.usecase

import kotlinx.coroutines.flow.flow

internal fun GetContentImpl.getProgramsFlow(
    channelId: String,
    fromTime: Long,
    toTime: Long,
) = flow {
    emit(contentRepository.getPrograms(channelId, fromTime, toTime))
}

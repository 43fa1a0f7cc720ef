package app.viewmodel

import tv.accedo.elevate.app.ElevateViewModel

/**
 * Update the bookmark of the current media's asset when the user is logged in.
 * Past 90% progress the full duration is stored as the position.
 */
internal suspend fun ElevateViewModel.updateBookmarkContinuation(
    positionMs: Long,
    durationMs: Long,
) {
    val progress = positionMs.toFloat() / durationMs.toFloat()
    val authState = authState.value
    if (authState.isLoggedIn()) {
        currentMedia?.asset?.let {
            // Strictly above 0.90 stores the full duration: 95,000 of 100,000 ms gives 0.95, so
            // 100,000 is stored; exactly 0.90 keeps the position.
            val adjustedPositionMs = if (progress > 0.90f) durationMs else positionMs
            bookmarkRepository.update(
                asset = it,
                positionMs = adjustedPositionMs,
                durationMs = durationMs
            )
        }
    }
}

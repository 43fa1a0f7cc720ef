package app.domain.impl

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Episode

/**
 * A season's episodes with the user's progress and the device's downloads.
 */
interface GetEpisodes {
    fun getEpisodes(showId: String, seasonId: String): Flow<Result<List<Episode>>>
}

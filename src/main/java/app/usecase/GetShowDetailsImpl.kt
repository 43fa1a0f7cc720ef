/*
 * Pairs one repository fetch of a show with an observed enabled flag and emits the show with
 * isFavorite copied from that flag.
 */
package app.usecase

import app.account.ShowService
import app.domain.impl.GetShowDetails
import app.repository.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Show

class GetShowDetailsImpl(
    private val dataSource: ShowService,
    private val contentRepository: ContentRepository,
) : GetShowDetails {

    /**
     * Each new flag re-emits with the same fetch result; a thrown exception ends the flow with one
     * failure.
     */
    override fun invoke(showId: String): Flow<Result<Show>> =
        combine(
            flow { emit(contentRepository.fetchTvShowDetails(showId)) },
            dataSource.observeEnabled(showId),
        ) { show, enabled -> show.mapCatching { it.copy(isFavorite = enabled) } }
            .catch { emit(Result.failure(it)) }
}

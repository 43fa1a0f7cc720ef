/*
 * Holds the content repository and a locale stream built from app preferences; the fetcher classes
 * reach both through their parent reference, and fillShowTitles reduces mixed lists to one titled
 * episode per show.
 */
package app.usecase

import app.account.AppDataProvider
import app.account.ShowService
import app.domain.impl.GetAssetsFromContainer
import app.repository.ContentRepository
import tv.accedo.elevate.domain.model.Episode

class GetAssetsFromContainerImpl(
    val showRepository: ShowService,
    val contentRepository: ContentRepository,
    appDataProvider: AppDataProvider
) : GetAssetsFromContainer {
    internal val localeFlow = LocaleCodeFlow(appDataProvider.preferencesFlow)

    // Keeps one episode per show and sets its show title, falling back to the episode title on failure.
    internal suspend fun fillShowTitles(list: List<Any?>): List<Episode> {
        // Nulls and non-episodes drop out, and the first episode for each showId wins: [A1, null,
        // A2, B1] gives [A1, B1].
        return list.filterIsInstance<Episode>()
            .distinctBy { it.showId }
            .also { episodes ->
                episodes.forEach { episode ->
                    contentRepository.fetchTvShowDetails(episode.showId)
                        .onSuccess { episode.showTitle = it.title }
                        .onFailure { episode.showTitle = episode.title }
                }
            }
            .toList()
    }

}

package app.contentdetail.show

import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The show page: the page (its colours and recommendations), the show, the season whose episodes
 * are listed, the episode asked for by the route (episode) or picked on the page (selectedEpisode),
 * the loading flags and a download waiting for the mobile-data answer.
 */
data class ShowDetailsState(
    val page: Page = Page.EMPTY,
    val show: Show = Show(""),
    val selectedSeason: Season = Season(""),
    val selectedEpisode: Episode? = null,
    val episode: Episode? = null,
    val isRefreshing: Boolean = false,
    val isLoading: Boolean = true,
    val isDownloadPending: Boolean = false,
) {
    /** The mobile-data dialog shows while a download waits for the user's answer. */
    val showMobileDataWarning: Boolean get() = isDownloadPending
}

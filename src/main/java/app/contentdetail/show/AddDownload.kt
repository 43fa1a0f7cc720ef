package app.contentdetail.show

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.util.ConnectionState

/** `ShowDetailsViewModel`: add a download for `episode` of `show`. No-ops when the episode has no media; otherwise
 * hands the download to the use case, then checks the user's download preference and the current connection: when
 * downloads are limited to Wi-Fi and the available connection is of type 2, the pending download is recorded in the
 * UI state.
 */
internal suspend fun app.contentdetail.show.ShowDetailsViewModel.addDownload(
    episode: Episode,
    show: Show,
) {
    // An episode with empty media starts no download and leaves the UI state unchanged.
    if (episode.media.length > 0) {
        addDownloadUseCase(show, episode)
        // The use case has already been called, so this check never stops the download; it only
        // decides whether to flag it as pending. first() suspends until preferences emit a value.
        val preferences = preferencesRepository.preferences.first()
        if (preferences.downloadOnlyOnWifi && connectivityObserver.currentState() is ConnectionState.Available) {
            val connectionState = connectivityObserver.currentState() as ConnectionState.Available
            if (connectionState.type == 2) {
                /* set pending download state */
                _uiState.update { it.copy(isDownloadPending = true) }
            }
        }
    }
}

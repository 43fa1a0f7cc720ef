package app.contentdetail.show

import kotlinx.coroutines.flow.update

/** `ShowDetailsViewModel`: stores `false` for the download-only-on-Wi-Fi preference through the preferences
 * repository, then clears `isDownloadPending`.
 */
internal suspend fun app.contentdetail.show.ShowDetailsViewModel.updateDownloadOnMobileData() {
    /* persist the preference */
    preferencesRepository.setDownloadOnlyOnWifi(false)
    /* reset isDownloadPending state */
    _uiState.update { it.copy(isDownloadPending = false) }
}

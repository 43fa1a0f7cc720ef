package app.profile.locale

import tv.accedo.elevate.feature.profile.ProfileViewModel

/**
 * Stores whether downloads keep to Wi-Fi.
 */
internal suspend fun ProfileViewModel.setDownloadOverWifi(downloadOverWifi: Boolean) {
    profileRepository.setDownloadOnlyOverWifi(downloadOverWifi)
}

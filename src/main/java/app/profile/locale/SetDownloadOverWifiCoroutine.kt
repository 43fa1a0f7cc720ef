package app.profile.locale

import app.account.AppDataProvider
import tv.accedo.elevate.feature.profile.ProfileViewModel

/**
 * The cast throws ClassCastException unless profileRepository is an AppDataProvider.
 */
internal suspend fun ProfileViewModel.setDownloadOverWifi(downloadOverWifi: Boolean) {
    (profileRepository as AppDataProvider).setDownloadOnlyOverWifi(downloadOverWifi)
}

package app.profile.locale

import tv.accedo.elevate.domain.model.cms.LocaleData

/**
 * The profile screen's locale choice and download setting, combined from configuration and preferences.
 */
data class ProfileData(
    val currentLocale: LocaleData,
    val locales: List<LocaleData>,
    val downloadOverWifi: Boolean,
)

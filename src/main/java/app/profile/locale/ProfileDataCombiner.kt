/*
 * Builds the profile screen data from the locale list and the stored preferences.
 */
package app.profile.locale

import tv.accedo.elevate.domain.model.ApplicationPreferences
import tv.accedo.elevate.domain.model.cms.LocaleData

internal fun combineProfileData(
    locales: List<LocaleData>,
    appPreferences: ApplicationPreferences
): ProfileData {
    // If no locale matches the stored code, the last locale is picked; an empty list yields a
    // LocaleData of two empty strings.
    val selectedLocale = locales.find { it.code == appPreferences.localeCode }
        ?: locales.lastOrNull()
        ?: LocaleData("", "")
    return ProfileData(
        currentLocale = selectedLocale,
        locales = locales,
        downloadOverWifi = appPreferences.downloadOnlyOnWifi,
    )
}

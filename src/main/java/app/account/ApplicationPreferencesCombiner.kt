/*
 * Holds language, Wi-Fi-only downloads and the cast-dialog flag; each read of combine builds a
 * fresh ApplicationPreferences from them.
 */
package app.account

import tv.accedo.elevate.domain.model.ApplicationPreferences

class ApplicationPreferencesCombiner(
    val language: String,
    val downloadOnlyOnWifi: Boolean,
    val isCastDialogDisabled: Boolean,
) {
    val combine: ApplicationPreferences
        get() = ApplicationPreferences(language, downloadOnlyOnWifi, isCastDialogDisabled)
}

package tv.accedo.elevate.domain.model

/**
 * The user's app settings kept on the device.
 */
data class ApplicationPreferences(
    val localeCode: String,
    val downloadOnlyOnWifi: Boolean,
    val isCastDialogDisabled: Boolean,
)

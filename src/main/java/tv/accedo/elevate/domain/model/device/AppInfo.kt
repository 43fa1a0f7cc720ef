package tv.accedo.elevate.domain.model.device

/**
 * The installed app: its id and version name.
 */
data class AppInfo(
    val applicationId: String,
    val version: String,
)

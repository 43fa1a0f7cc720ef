package tv.accedo.elevate.domain.model.muid

/**
 * The device session sent to the middleware; an empty sessionUuid asks for a new session.
 */
data class SessionInfo(
    val region: String?,
    val appVersion: String,
    val sentryId: String?,
    val sessionUuid: String? = "",
    val deviceOSVersion: String,
    val deviceType: String,
    val interfaceLanguage: String?,
    val lastSeen: String,
    val userId: String = "",
)

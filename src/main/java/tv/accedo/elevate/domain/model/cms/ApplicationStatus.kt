package tv.accedo.elevate.domain.model.cms

/**
 * The state the app starts in: running, or the reason it shows an error page instead.
 */
enum class ApplicationStatus {
    NO_OP,
    ACTIVE,
    MAINTENANCE,
    GEOBLOCKED,
    ERROR,
    OFFLINE,
    VPN_CONNECTED,
    SIDELOADED,
    FIREBASE_TOKEN_ERROR,
}

package tv.accedo.elevate.domain.model.account

/**
 * How a user signed in.
 */
enum class Provider {
    GOOGLE,
    FACEBOOK,
    CUSTOM,
    UNKNOWN;

    companion object {
        /** The provider of a sign-in provider id such as "google.com"; null or other ids are UNKNOWN. */
        fun getProvider(providerId: String?): Provider = when (providerId) {
            "google.com" -> GOOGLE
            "facebook.com" -> FACEBOOK
            "custom" -> CUSTOM
            else -> UNKNOWN
        }
    }
}

package tv.accedo.elevate.domain.model

/**
 * The outcome of the last sign-in token refresh.
 */
enum class FirebaseTokenState { TokenSuccess, TokenError }

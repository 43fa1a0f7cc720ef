package tv.accedo.elevate.domain.model.account

/**
 * The state of the user's sign-in, as sent to the middleware.
 */
enum class LoginStatus { ACTIVE }

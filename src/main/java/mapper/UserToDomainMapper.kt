package mapper

/**
 * Turns the middleware's sign-in answers into the app's user credentials; the one-time code
 * sign-in now reads them from the sign-in service instead.
 */
class UserToDomainMapper

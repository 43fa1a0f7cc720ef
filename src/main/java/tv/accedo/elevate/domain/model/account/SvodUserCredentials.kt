package tv.accedo.elevate.domain.model.account

/**
 * The subscription service's token for the user, from its one-time code check.
 */
data class SvodUserCredentials(val token: String)

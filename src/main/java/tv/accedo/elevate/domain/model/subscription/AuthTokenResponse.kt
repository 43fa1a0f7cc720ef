package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * The partner's auto-login answer: the token for the partner's user API.
 */
@Serializable
data class AuthTokenResponse(val token: String? = null)

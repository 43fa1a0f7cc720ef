package tv.accedo.elevate.service.login.model

import kotlinx.serialization.Serializable

/**
 * The answer to a right one-time code (POST /ac/sms/verify): the sign-in service's custom token
 * and the middleware token.
 */
@Serializable
data class AuthenticationResponse(
    val customToken: String = "",
    val token: String = "",
)

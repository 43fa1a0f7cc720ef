package tv.accedo.elevate.domain.model.muid

import kotlinx.serialization.Serializable

/**
 * The middleware's answer to saving a session: the session's id.
 */
@Serializable
data class SessionResponse(val sessionId: String)

package tv.accedo.elevate.domain.model.muid

import kotlinx.serialization.Serializable

/**
 * The user's id on the middleware (muid).
 */
@Serializable
data class MuidResponse(val muid: String)

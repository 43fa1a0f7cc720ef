package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * A playback token for protected content (Starzplay stream or catalog video).
 */
@Serializable
data class StarzplayContentTokenResponse(val token: String? = null)

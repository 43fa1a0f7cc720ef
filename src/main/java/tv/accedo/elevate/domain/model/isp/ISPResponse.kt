package tv.accedo.elevate.domain.model.isp

import kotlinx.serialization.Serializable

/**
 * The user's internet provider offer (GET /profile/isp): its name and the partner URLs for
 * auto-login and for the partner's user details.
 */
@Serializable
data class ISPResponse(
    val name: String? = null,
    val autoLoginUrl: String? = null,
    val getUserInfoUrl: String? = null,
)

package tv.accedo.elevate.domain.model.safeMode

import kotlinx.serialization.Serializable

/**
 * The user's safe mode setting (GET /profile/users/settings/safeMode): ON or OFF.
 */
@Serializable
data class SafeModeResponse(val value: String? = null)

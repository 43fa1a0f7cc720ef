package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * The answer to activating a partner account or subscription (OSN, TOD, SuperCell, safe mode
 * change): its status, "ok" when it succeeded.
 */
@Serializable
class ISPActivationResponse(val status: String? = null)

package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * Whether a SuperCell user may claim the free subscription offer.
 */
@Serializable
enum class EligibilityStatus { ELIGIBLE, NOT_ELIGIBLE, CLAIMED }

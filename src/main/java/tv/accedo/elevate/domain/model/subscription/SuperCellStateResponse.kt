package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * The SuperCell eligibility answer (POST /svod/users/ispEligible): the status, the package on
 * offer, and where a user who is not eligible can subscribe instead.
 */
@Serializable
data class SuperCellStateResponse(
    val status: EligibilityStatus? = null,
    val packageType: PackageType? = null,
    val redirectionUrl: String? = null,
)

package app.domain.impl

import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse

/**
 * Asks whether an ISP user may take the ISP's subscription offer.
 */
interface CheckEligibilitySuperCell {
    suspend fun checkEligibility(userId: String, subscriptionId: String): Result<SuperCellStateResponse>

    suspend operator fun invoke(userId: String, subscriptionId: String): Result<SuperCellStateResponse> =
        checkEligibility(userId, subscriptionId)
}

/*
 * Checks a user's eligibility for a subscription by forwarding both ids to the CMS API and
 * returning its result as is.
 */
package app.usecase

import app.account.CmsApi
import app.domain.impl.CheckEligibilitySuperCell
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse

class CheckEligibilitySuperCellImpl(
    private val api: CmsApi
):CheckEligibilitySuperCell {

    override suspend fun checkEligibility(
        userId: String,
        subscriptionId: String
    ): Result<SuperCellStateResponse> =
        api.checkEligibility(userId,subscriptionId)

}

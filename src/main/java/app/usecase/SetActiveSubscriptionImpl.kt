/*
 * Forwards the subscription, user, offer, profile and region identifiers to CmsApi to set the
 * active subscription and returns its Result unchanged.
 */
package app.usecase

import app.account.CmsApi
import app.domain.impl.SetActiveSubscription
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse

class SetActiveSubscriptionImpl(
    private val service: CmsApi,
) : SetActiveSubscription {

    /**
     * Arguments go by name, so reordering these parameters cannot swap values sent to the service.
     */
    suspend override fun invoke(
        subscriptionId: String,
        userId: String,
        offerId: String,
        profileId: String,
        region: String,
    ): Result<SubscriptionResponse> = service.setActiveSubscription(
        subscriptionId = subscriptionId,
        userId = userId,
        offerId = offerId,
        profileId = profileId,
        region = region,
    )
}

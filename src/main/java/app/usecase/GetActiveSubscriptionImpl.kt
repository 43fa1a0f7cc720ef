/*
 * Returns the active subscription by handing the call to the subscription repository and passing
 * its Result back unchanged.
 */
package app.usecase

import app.domain.impl.OtpRemoteDataSource
import repository.SubscriptionRepository
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse

/**
 * The same repository is also passed to the parent constructor.
 */
class GetActiveSubscriptionImpl(
    private val subscriptionRepository: SubscriptionRepository
    ): GetActiveSubscription(subscriptionRepository), OtpRemoteDataSource {
        override suspend fun invoke(): Result<ActiveSubscriptionResponse> = subscriptionRepository.getActiveSubscription() }

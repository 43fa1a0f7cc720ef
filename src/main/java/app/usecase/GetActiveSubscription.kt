/*
 * Wraps the repository call; execute calls invoke, so an override of the open invoke also changes
 * execute.
 */
package app.usecase

import repository.SubscriptionRepository
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse

/**
 * Gives the user's active subscriptions from the middleware.
 */
open class GetActiveSubscription(private val subscriptionRepository: SubscriptionRepository) {
    /**
     * The repository's Result is returned unchanged.
     */
    open suspend operator fun invoke(): Result<ActiveSubscriptionResponse> = subscriptionRepository.getActiveSubscription()

    suspend fun execute(): Result<ActiveSubscriptionResponse> = invoke()
}

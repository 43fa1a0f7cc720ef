package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * The answer to registering a purchase; callers only need to know that it succeeded.
 */
@Serializable
class SubscriptionResponse

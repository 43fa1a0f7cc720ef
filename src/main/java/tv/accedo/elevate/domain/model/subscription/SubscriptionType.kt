package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * The billing period of a subscription.
 */
@Serializable
enum class SubscriptionType { Monthly, Yearly }

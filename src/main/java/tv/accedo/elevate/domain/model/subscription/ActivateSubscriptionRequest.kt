package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * A store purchase to register with the subscription service (POST /svod/subscription).
 */
@Serializable
data class ActivateSubscriptionRequest(
    val productId: String,
    val purchaseTime: Long,
    val purchaseToken: String,
    val sourceId: String,
    val signature: String,
    val source: String,
)

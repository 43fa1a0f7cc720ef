package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * The subscription plans page from the CMS: its buttons, header, the plans and the features listed
 * for all plans.
 */
@Serializable
data class SubscriptionOptions(
    val actionButton: String? = null,
    val closeButton: String? = null,
    val header: Header? = null,
    val subscriptionOptions: Plans? = null,
    val globalFeatures: List<Items>? = null,
)

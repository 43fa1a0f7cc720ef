package tv.accedo.elevate.domain.model.subscription

/**
 * A subscription of the user as the subscription service reports it; subscription.SubscriptionSerializer
 * reads it from JSON.
 */
data class Subscription(
    val code: String,
    val endDate: String?,
    val priceCharged: Double,
    val packageCode: Int,
    val startDate: String?,
    val currencyCode: String?,
    val type: SubscriptionType?,
    val status: SubscriptionStatus?,
    val source: SubscriptionSource?,
    val error: ErrorType?,
    val paymentMethod: SubscriptionPaymentMethod?,
)

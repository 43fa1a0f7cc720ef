package tv.accedo.elevate.domain.model.subscription

/**
 * Whether a subscription still renews.
 */
enum class SubscriptionStatus {
    Active,
    Cancelled;

    companion object {
        /** The status named by the service, in any letter case; throws for an unknown name. */
        fun fromString(value: String): SubscriptionStatus = entries.first { it.name.equals(value, ignoreCase = true) }
    }
}

package tv.accedo.elevate.domain.model.subscription

/**
 * How a subscription is paid; decides which billing details the plan page shows.
 */
enum class SubscriptionPaymentMethod {
    GoogleWallet,
    AppStoreBilling,
    Coupon,
    CreditCard,
    ISP;

    companion object {
        /** The method named by the service, in any letter case; throws for an unknown name. */
        fun fromString(value: String): SubscriptionPaymentMethod =
            entries.first { it.name.equals(value, ignoreCase = true) }
    }
}

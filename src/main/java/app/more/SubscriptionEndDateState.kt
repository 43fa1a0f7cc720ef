/*
 * Holds the UI state for fetching a subscription end date, with status flags and error text.
 */
package app.more

data class SubscriptionEndDateState(
    val subscriptionEnDate: String = "",
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val isFailure: Boolean = false,
    val isEmpty: Boolean = false,
    val error: String = "",
)

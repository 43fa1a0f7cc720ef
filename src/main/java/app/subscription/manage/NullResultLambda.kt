/*
 * A transform that discards every item by returning null.
 */
package app.subscription.manage

internal object NullResultLambda: (SubscriptionListItem)->SubscriptionListItem? {
    override fun invoke(item: SubscriptionListItem): SubscriptionListItem? {
        return null
    }
}

/*
 * Adapts a list and a per-item transform into an index lookup; an index outside the list throws.
 */
package app.subscription.manage

internal class IndexedItemMapper(private val items: List<SubscriptionListItem>, private val transform: (SubscriptionListItem) -> SubscriptionListItem?): (Int) -> SubscriptionListItem? {
    override fun invoke(index: Int): SubscriptionListItem? {
        return transform(items[index])
    }
}

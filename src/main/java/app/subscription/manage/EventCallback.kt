/*
 * Wraps one item and its callback so the item can be delivered through a no-argument call.
 */
package app.subscription.manage

internal class EventCallback(private val callback: (SubscriptionListItem) -> Unit,private val event: SubscriptionListItem) : () -> Unit {
    override fun invoke() {
        callback(event)
    }

}

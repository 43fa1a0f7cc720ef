/*
 * Collects screen events and calls the plan-opening callback only for OpenSubscriptionPlanEvent;
 * null and all other events are ignored.
 */
package app.subscription.manage

import kotlinx.coroutines.flow.FlowCollector

internal class ScreenEventCollector(private val onOpenSubscriptionPlan: () -> Unit): FlowCollector<ManageSubscriptionEvent?> {
    override suspend fun emit(value: ManageSubscriptionEvent?) {
        if (value == OpenSubscriptionPlanEvent)
            onOpenSubscriptionPlan()
    }
}

/*
 * Names an analytics event svod_plan_selected and records the chosen option's planId as a string
 * property.
 */
package subscription.ui

import analytics.EventBuilder
import tv.accedo.elevate.domain.model.cms.Option

class SvodPlanSelectedTracker(private val option: Option) : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.name = "svod_plan_selected"
        builder.putProperty("planId", option.planId.toString())
    }
}

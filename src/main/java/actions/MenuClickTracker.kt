package actions

import analytics.EventBuilder
import menu.MenuItem

class MenuClickTracker(
    private val item: MenuItem
) : (EventBuilder) -> Unit {

    override fun invoke(p1: EventBuilder) {
        // Names the event "action.click.menu" and records the item's title as menuTitle.
        p1.apply {
            name = "action.click.menu"
            putProperty("menuTitle", item.title)
        }
    }
}

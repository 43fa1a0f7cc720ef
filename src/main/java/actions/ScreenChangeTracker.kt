package actions

import analytics.EventBuilder
import menu.MenuItem

class ScreenChangeTracker(
    private val item: MenuItem
) : (EventBuilder) -> Unit {

    override fun invoke(p1: EventBuilder) {
        // Names the event "screen.change" and attaches the item's title as menuTitle.
        p1.apply {
            name = "screen.change"
            putProperty("menuTitle", item.title)
        }
    }
}

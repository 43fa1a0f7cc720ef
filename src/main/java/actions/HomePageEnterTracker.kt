package actions

import analytics.EventBuilder
import menu.MenuItem

class HomePageEnterTracker(
    private val item: MenuItem
) : (EventBuilder) -> Unit {

    override fun invoke(p1: EventBuilder) {
        // Names the event "homepage.enter-page" and attaches the item's title as menuTitle.
        p1.apply {
            name = "homepage.enter-page"
            putProperty("menuTitle", item.title)
        }
    }
}

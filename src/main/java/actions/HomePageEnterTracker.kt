/*
 * Fills an analytics event builder with the name "homepage.enter-page" and the item's title under
 * "menuTitle".
 */
package actions

import analytics.EventBuilder
import menu.MenuItem

class HomePageEnterTracker(
    private val item: MenuItem
) : (EventBuilder) -> Unit {

    override fun invoke(builder: EventBuilder) {
        builder.apply {
            name = "homepage.enter-page"
            putProperty("menuTitle", item.title)
        }
    }
}

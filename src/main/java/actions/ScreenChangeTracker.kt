/*
 * Fills an analytics event builder with the name "screen.change" and the item's title under
 * "menuTitle".
 */
package actions

import analytics.EventBuilder
import menu.MenuItem

class ScreenChangeTracker(
    private val item: MenuItem
) : (EventBuilder) -> Unit {

    override fun invoke(builder: EventBuilder) {
        builder.apply {
            name = "screen.change"
            putProperty("menuTitle", item.title)
        }
    }
}

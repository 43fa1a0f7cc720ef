/*
 * Fills an analytics event builder with the name "action.click.menu" and the item's title under
 * "menuTitle".
 */
package actions

import analytics.EventBuilder
import menu.MenuItem

class MenuClickTracker(
    private val item: MenuItem
) : (EventBuilder) -> Unit {

    override fun invoke(builder: EventBuilder) {
        builder.apply {
            name = "action.click.menu"
            putProperty("menuTitle", item.title)
        }
    }
}

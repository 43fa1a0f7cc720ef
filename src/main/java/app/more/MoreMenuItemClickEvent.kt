package app.more

import analytics.EventBuilder

/**
 * Names the event of a tap on an entry of the More menu.
 */
object MoreMenuItemClickEvent : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        track.name = "more_menu_item_click"
    }
}

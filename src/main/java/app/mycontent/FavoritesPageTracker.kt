/*
 * Event builder callback that only sets the name of the favorites page-entry event.
 */
package app.mycontent

import analytics.EventBuilder

object FavoritesPageTracker : (EventBuilder) -> Unit {
    override fun invoke(e: EventBuilder) {
        e.name = "favorites.enter-page"
    }
}

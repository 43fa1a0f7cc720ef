/*
 * Names a favorites click event when applied to an analytics event builder.
 */
package app.contentdetail.show

import analytics.EventBuilder

internal val FavoritesClickTracker: EventBuilder.() -> Unit = {
    name = "favorites.click"
}

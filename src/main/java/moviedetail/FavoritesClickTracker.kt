/*
 * Fills an analytics event builder with the favorites click event name.
 */
package moviedetail

import analytics.EventBuilder

internal object FavoritesClickTracker : (EventBuilder) -> Unit {
  override fun invoke(builder: EventBuilder) {
    builder.name = "favorites.click"
  }
}

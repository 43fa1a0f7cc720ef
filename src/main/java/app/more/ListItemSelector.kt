/*
 * Maps a list index to transform applied to the item at that index; an out-of-range index throws.
 */
package app.more

import menu.MenuItem

class ListItemSelector(
    val items: List<MenuItem>,
    val transform: (MenuItem) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int) = transform(items[index])
}

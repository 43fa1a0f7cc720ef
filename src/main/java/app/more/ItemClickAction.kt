/*
 * Zero-argument click handler that passes its fixed menu item to onItemClick each time it runs.
 */
package app.more

import menu.MenuItem

class ItemClickAction(
    val onItemClick: (MenuItem) -> Unit,
    val item: MenuItem,
) : () -> Unit {
    override fun invoke() {
        onItemClick(item)
    }
}

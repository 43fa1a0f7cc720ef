/*
 * Matches menu items whose route occurs, case-sensitively, within the query string.
 */
package actions

import menu.MenuItem

class TitleContainsFilter(private val query: String) : (MenuItem) -> Boolean {
    override fun invoke(item: MenuItem): Boolean =
        query.contains(item.route, false)
}

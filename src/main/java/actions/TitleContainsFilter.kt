package actions

import menu.MenuItem

class TitleContainsFilter(private val query: String) : (MenuItem) -> Boolean {
    /**
     * Tests the item's route, not its title, against the query, with false as third argument.
     */
    override fun invoke(p1: MenuItem): Boolean =
        query.contains(p1.route, false)
}

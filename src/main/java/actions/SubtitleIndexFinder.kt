package actions

import menu.MenuItem

class SubtitleIndexFinder(
    private val items: List<MenuItem>,
    private val query: String
) : () -> Int {

    override fun invoke(): Int {
        // Index of the first item whose route occurs in the query; only the first five items count.
        val index = items.map { it.route }.indexOfFirst { query.contains(it) }
        // Example: a match at index 5 returns -1, the same as no match.
        return if (index <= 4) index else -1
    }
}

package app.model

/**
 * One page of a longer list: where it starts ([page], the offset it was asked for), its items and
 * whether more follow.
 */
data class PagedResult<T>(
    val page: Int,
    val items: List<T>,
    val hasMore: Boolean,
) {
    /** This page's number counted from 1, where [page] is a page index (as search results give it). */
    val total: Int get() = page + 1

    /** How many pages there are as far as known: one more than this one while more follow. */
    val pages: Int get() = if (hasMore) total + 1 else total
}

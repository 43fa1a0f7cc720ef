package app.model

/**
 * One page of a longer list: where it starts ([page], the offset it was asked for), its items and
 * whether more follow.
 */
data class PagedResult<T>(
    val page: Int,
    val items: List<T>,
    val hasMore: Boolean,
)

package z

/** The stable key of a lazy list's item. */
data class ItemKey(val value: Any)

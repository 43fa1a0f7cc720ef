package z

/** A lazy list's item as the key mapper sees it: it names its own key. */
interface ItemScope {
    fun key(): Any
}

package callbacks

/**
 * Holds the callback types that view holders are given.
 */
class CallbackRegistry {
    /** Reads a view holder's node as the elements it holds. */
    interface ViewHolderCallback {
        fun toIterable(o: Any?): Iterable<*>
    }
}

package analytics

/**
 * Creates the instance once from the first builder passed to [get] and caches it.
 */
open class LazyHolder<T, in A>(creator: (A) -> T) {
    @Volatile
    private var value: T? = null

    private var creator: ((A) -> T)? = creator

    fun get(builder: A) : T {
        // The volatile read skips the lock once value is set, and value is checked again under the
        // lock.
        return value ?: synchronized(this) {
            value ?: creator!!.invoke(builder).apply {
                value = this
                // Dropping creator releases what it captured, and later calls reuse value.
                creator = null
            }
        }
    }
}

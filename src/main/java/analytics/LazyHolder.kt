package analytics

/**
 * Creates the instance once from the first builder passed to [get] and caches it.
 */
open class LazyHolder<T, in AnalyticsBuilder>(creator: (AnalyticsBuilder) -> T) {
    @Volatile
    private var value: T? = null

    private var creator: ((AnalyticsBuilder) -> T)? = creator

    fun get(builder: AnalyticsBuilder) : T {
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

package analytics

/**
 * One analytics back end that receives the events and screens Analytics tracks.
 */
interface AnalyticsBackend {
    fun isEnabled(): Boolean
    fun start()
    fun trackEvent(event: Event)
    fun trackScreen(event: Event)

    /** Told after each event (2) or screen (4) that it received. */
    fun onTracked(kind: Int)
    suspend fun setMuid(muid: String)

    // A crash-reporting back end (SentryLogger) also takes these; the others ignore them.
    fun setLogLevel(level: Int) {}
    fun setUser(userId: String) {}
    fun captureError(error: Event) {}
    fun addBreadcrumb(event: Event) {}
}

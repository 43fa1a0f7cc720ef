package analytics

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A tracker that joins the app's shared analytics trackers and records what it is handed, as
 * "event name {properties}" and "screen name {properties}", until [detach].
 */
class RecordingTracker : AnalyticsBackend {
    val recorded = CopyOnWriteArrayList<String>()

    // The app's shared instance is built once per process, so the recorder joins its trackers.
    private val trackers = ((Tracker.getInstance() as AnalyticsImpl).trackers as MutableList<AnalyticsBackend>).also { it += this }

    fun detach() {
        trackers -= this
    }

    override fun isEnabled() = true
    override fun start() {}
    override fun trackEvent(event: Event) { recorded += "event ${event.name} ${event.properties}" }
    override fun trackScreen(event: Event) { recorded += "screen ${event.name} ${event.properties}" }
    override fun onTracked(kind: Int) {}
    override suspend fun setMuid(muid: String) {}
}

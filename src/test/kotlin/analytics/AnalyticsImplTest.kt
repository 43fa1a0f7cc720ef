/*
 * One test builds AnalyticsImpl with an enabled and a disabled recording tracker and the default
 * property app=1001. It sends one event, one screen view and one muid, then compares the recorded
 * call sequences of the two trackers.
 */
package analytics

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * How AnalyticsImpl hands events and screens to its trackers.
 */
class AnalyticsImplTest {

    /**
     * Each callback is logged as a string, so the order of calls can be compared as a plain list.
     */
    private class RecordingTracker(private val enabled: Boolean) : AnalyticsBackend {
        val calls = mutableListOf<String>()
        override fun isEnabled() = enabled
        override fun start() { calls += "start" }
        override fun trackEvent(event: Event) { calls += "event ${event.name} ${event.properties}" }
        override fun trackScreen(event: Event) { calls += "screen ${event.name} ${event.properties}" }
        override fun onTracked(kind: Int) { calls += "tracked $kind" }
        override suspend fun setMuid(muid: String) { calls += "muid $muid" }
    }

    @Test
    fun onlyEnabledTrackersStartButAllReceiveEventsWithDefaults() {
        val enabled = RecordingTracker(true)
        val disabled = RecordingTracker(false)
        // The defaults map is appended after each event's own properties, as the expected strings
        // show.
        val analytics = AnalyticsImpl(arrayListOf(enabled, disabled), mapOf("app" to "1001"))

        analytics.track(LoginTrackLambda)
        analytics.trackScreen(ScreenViewTrackLambda("Home", "page"))
        runBlocking { analytics.setMuid("m-1") }

        assertEquals(
            listOf(
                "start",
                "event action.login {app=1001}", "tracked 2",
                "screen screen.view {screenTitle=Home, screenType=page, app=1001}", "tracked 4",
                "muid m-1",
            ),
            enabled.calls,
        )
        // The disabled tracker gets the same calls minus the leading "start", so isEnabled gates
        // only start.
        assertEquals(enabled.calls.drop(1), disabled.calls)
    }
}

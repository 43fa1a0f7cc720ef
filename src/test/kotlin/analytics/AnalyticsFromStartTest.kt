package analytics

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.accedo.elevate.app.AppDriver

/** Job 34: using the app from its start hands its status changes and screen views to the analytics trackers. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsFromStartTest {
    private val recorded = mutableListOf<String>()
    private val recorder = object : ShowDetailsState {
        override fun isEnabled() = true
        override fun start() {}
        override fun trackEvent(event: Event) { recorded += "event ${event.name} ${event.properties}" }
        override fun trackScreen(event: Event) { recorded += "screen ${event.name} ${event.properties}" }
        override fun onTracked(kind: Int) {}
        override suspend fun setMuid(muid: String) {}
    }

    // The app's shared instance is built once per process, so the recorder joins its trackers.
    private val trackers = (Tracker.getInstance() as AnalyticsImpl).trackers as MutableList<ShowDetailsState>
    private val app = AppDriver().also { trackers += recorder }.start()

    @After
    fun stop() {
        trackers -= recorder
        app.stop()
    }

    @Test
    fun statusAndScreenViewsAreTracked() {
        app.waitFor("Continue"); app.click("Continue"); app.waitFor("Featured")
        // The main screen's effect logs its events off the main thread, after the home page shows.
        app.waitUntil { listOf("event app_launch_first_time ", "event login_main_screen ").all { e -> recorded.any { it.startsWith(e) } } }
        // The side-load page is tracked as a status and a screen, then the home page once Continue is pressed.
        assertTrue(recorded.toString(), "event app.status.changed {appStatusType=SIDELOADED}" in recorded)
        assertTrue(recorded.toString(), "screen screen.view {screenTitle=Home, screenType=page}" in recorded)
        // The first launch and the main screen each go out once.
        assertEquals(recorded.toString(), 1, recorded.count { it.startsWith("event app_launch_first_time ") })
        assertEquals(recorded.toString(), 1, recorded.count { it.startsWith("event login_main_screen ") })
    }
}

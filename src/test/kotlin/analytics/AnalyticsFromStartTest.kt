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
    private val recorder = RecordingTracker()
    private val recorded = recorder.recorded
    private val app = AppDriver().start()

    @After
    fun stop() {
        recorder.detach()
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

/*
 * These tests drive the app through AppDriver from the welcome screen to playback, then check the
 * player activity it launches. Each test gets a fresh driver, and with it its own stub server,
 * from the field initialiser. The @After method stops the launched activities, ElevateActivity and
 * the server.
 */
package player

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.accedo.elevate.app.AppDriver
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * Job 28 with jobs 9 and 10: a channel's live programme plays from its page in the guide; a video
 * that the catalog refuses in this region says so in the player.
 */
@RunWith(RobolectricTestRunner::class)
class LiveAndRefusedPlaybackTest {
    /**
     * JUnit builds a new instance for each test method, so every test starts the app from its
     * first screen.
     */
    private val app = AppDriver().start()

    @After
    fun stop() = app.stop()

    @Test
    fun liveProgrammePlaysFromItsChannelsPage() {
        app.waitFor("Continue"); app.click("Continue"); app.waitFor("Guide")
        app.click("Guide"); app.waitFor("Kids Fun")
        app.click("Kids Fun"); app.waitFor()
        // The name is clicked a second time only after waitFor() lets the screen that the first
        // click opened settle, so the second click lands on that screen's node.
        app.click("Kids Fun"); app.waitFor("Play")
        app.click("Play"); app.waitFor()
        // The app only asks for the player; launchStarted builds it. Without that step, current
        // stays ElevateActivity and the cast below fails.
        assertTrue(app.launchStarted())
        val view = (app.current as PlayerActivity).baseVideoView
        // Two seconds of position shows the stream advances, not only that it loaded.
        app.waitUntil(30_000) { view.currentPositionLong >= 2_000 }
        // orEmpty turns a missing video into a failed assertion instead of an exception.
        assertTrue("${view.currentVideo?.id}", view.currentVideo?.id.orEmpty().startsWith("program-channel-3-"))
        assertTrue("at ${view.currentPositionLong}", view.isPlaying && view.currentPositionLong >= 2_000)
    }

    @Test
    fun regionRefusedMovieSaysSoInThePlayer() {
        app.waitFor("Continue"); app.click("Continue"); app.waitFor("Movies")
        // More than one clickable node shows "Movies"; last picks the final one.
        app.click("Movies", last = true); app.waitFor("Second Serve")
        app.click("Second Serve"); app.waitFor("Play")
        app.click("Play"); app.waitFor()
        assertTrue(app.launchStarted())
        // waitFor returns early once a text contains the message, else the last texts after 15 s.
        val texts = app.waitFor("This content is not available in your region.")
        assertTrue(texts.toString(), texts.contains("This content is not available in your region."))
    }
}

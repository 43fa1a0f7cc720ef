package player

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.accedo.elevate.app.AppDriver
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * Job 28: an episode with an intro shows Skip intro past the intro's start, whose click skips to
 * the intro's end; at the credits the next-episode countdown shows and the next episode plays.
 */
@RunWith(RobolectricTestRunner::class)
class SkipIntroAndNextEpisodeTest {
    private val app = AppDriver().start()

    @After
    fun stop() = app.stop()

    @Test
    fun introIsSkippedAndTheNextEpisodeFollows() {
        app.waitFor("Continue"); app.click("Continue"); app.waitFor("Shows")
        app.click("Shows", last = true); app.waitFor("Harbor Tales")
        app.click("Harbor Tales"); app.waitFor("Play")
        app.click("Play"); app.waitFor()
        assertTrue(app.launchStarted())
        val view = (app.current as PlayerActivity).baseVideoView

        assertTrue(app.texts().toString(), app.waitFor("Skip intro", 60_000).contains("Skip intro"))
        assertEquals("episode-1-1-1", view.currentVideo?.id)
        // The catalog's intro runs from 0 to 20 s; the button shows from its start plus the configured delay.
        assertTrue("at ${view.currentPositionLong}", view.currentPositionLong >= 5_000)
        app.click("Skip intro")
        assertTrue("at ${view.currentPositionLong}", view.currentPositionLong >= 20_000)
        assertTrue("Skip intro" !in app.waitFor())

        assertTrue(app.texts().toString(), app.waitFor("Next episode in", 60_000).contains("Next episode in"))
        app.waitUntil(60_000) { view.currentVideo?.id == "episode-1-1-2" }
        assertEquals("episode-1-1-2", view.currentVideo?.id)
        assertTrue(view.isPlaying)
    }
}

package player

import android.content.Intent
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.accedo.elevate.app.AppDriver
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity
import java.time.Duration

/** Job 28: a free movie's Play starts the player, which plays the catalog entry and keeps a bookmark on pause. */
@RunWith(RobolectricTestRunner::class)
class PlayFromStartTest {
    private val app = AppDriver().start()

    @After
    fun stop() = app.stop()

    @Test
    fun freeMoviePlaysAndResumesFromItsBookmark() {
        app.waitFor("Continue"); app.click("Continue"); app.waitFor("The Silent Harbor")
        app.click("The Silent Harbor"); app.waitFor("Play")
        // The player is handed a theme whose accent it takes.
        val theme = hashMapOf("accent" to 0xFFFFC107.toInt())
        val player = Robolectric.buildActivity(PlayerActivity::class.java, play().putExtra("KEY_ARG_THEME", theme)).setup()
        val view = player.get().baseVideoView
        // The video and the device's muid arrive in the background.
        app.waitUntil { view.isPlaying && view.currentPositionLong > 0 && player.get().sessionTracker.muid.isNotEmpty() }
        assertEquals("movie-1", view.currentVideo?.id)
        assertEquals(theme["accent"], player.get().viewModel.uiState.value.theme.accent.toArgb())
        assertTrue(view.isPlaying)
        // The video analytics session reports under the device's muid.
        assertTrue(player.get().sessionTracker.muid.startsWith("muid-"))
        val watched = view.currentPositionLong
        player.pause().stop().destroy()
        app.waitFor("Play")
        // The second Play hands the player the position the first one kept, once it is saved.
        var media = play().getParcelableExtra<Media>("KEY_ARG_MEDIA")!!
        val end = System.currentTimeMillis() + 15_000
        while (media.watchedPosition == 0L && System.currentTimeMillis() < end) {
            run(500)
            media = play().getParcelableExtra<Media>("KEY_ARG_MEDIA")!!
        }
        assertTrue("resumes at ${media.watchedPosition}, watched $watched", media.watchedPosition in 1..watched)
    }

    /** Clicks Play and returns the intent that starts the player. */
    private fun play(): Intent {
        app.click("Play")
        app.waitFor()
        val started = shadowOf(app.activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
        return started
    }

    private fun run(ms: Long) = repeat((ms / 250).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); Thread.sleep(50)
    }
}

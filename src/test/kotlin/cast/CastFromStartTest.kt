package cast

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import castcontrols.CastProgress
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.SourceCollection
import com.brightcove.player.model.Video
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.accedo.elevate.app.AppDriver
import tv.accedo.elevate.app.CastExpandedIntentBlock
import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedActivity
import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * Job 29: with a cast session connected, Play sends the catalog entry's DASH source to the session
 * instead of starting the player, and the expanded controls open on the cast asset (from the mini
 * controller's tap) with their progress following the session's; a session that connects while the
 * player plays takes the video over from where it is, and leaves the player as it is when the video
 * has no DASH source to cast.
 */
@RunWith(RobolectricTestRunner::class)
class CastFromStartTest {
    private val app = AppDriver().start()

    @After
    fun stop() = app.stop()

    @Test
    fun playCastsTheMediaAndOpensTheExpandedControls() {
        openTheSilentHarbor()
        val cast = app.activity.castDelegate.value
        cast.connect()
        app.click("Play")
        // The catalog entry is looked up in the background before it is cast.
        app.waitUntil { cast.castMedia != null }
        val started = generateSequence { shadowOf(app.activity).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.none { it.component?.className == PlayerActivity::class.java.name })
        val media = cast.castMedia!!
        assertTrue(media.contentId, media.contentId.endsWith("/streams/video-movie-1.mpd"))
        assertEquals("The Silent Harbor", cast.castState.value.media.metadata.title)

        CastExpandedIntentBlock(app.activity)(Intent(app.activity, AlsharCastExpandedActivity::class.java))
        val expanded = shadowOf(app.activity).nextStartedActivity
        assertTrue(expanded.hasExtra("KEY_ARG_CAST_EXPANDED_ASSET"))
        Robolectric.buildActivity(AlsharCastExpandedActivity::class.java, expanded).setup().pause().stop().destroy()
    }

    @Test
    fun theMiniControllersTapOpensTheExpandedControlsThatFollowTheSession() {
        openTheSilentHarbor()
        val cast = app.activity.castDelegate.value
        cast.connect()
        app.waitFor("You are casting to your TV."); app.click("OK")
        app.click("Play")
        // The mini controller shows the cast title below the page's own.
        app.waitUntil { app.texts().count { it == "The Silent Harbor" } >= 2 }
        app.click("The Silent Harbor", last = true)
        assertTrue(app.launchStarted())
        val expanded = app.current as AlsharCastExpandedActivity
        val progress = ViewModelProvider(expanded)[AlsharCastExpandedViewModel::class.java].progressState
        val playback = cast.castState.value.playback
        assertEquals(CastProgress(playback.position, playback.duration), progress.value)
        runBlocking { cast.cast(cast.castMedia!!, 60_000, true) }
        assertEquals(CastProgress(60_000, playback.duration), progress.value)
        // Away from the controls, trackCastProgress follows the session instead of their listener.
        app.back()
        runBlocking { cast.cast(cast.castMedia!!, 120_000, true) }
        app.waitUntil { progress.value.progressMs == 120_000L }
        assertEquals(CastProgress(120_000, playback.duration), progress.value)
    }

    @Test
    fun aSessionThatConnectsDuringPlaybackTakesTheVideoOver() {
        openTheSilentHarbor()
        app.click("Play"); app.waitFor()
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(app.activity).nextStartedActivity).setup()
        // The session takes over a video that has loaded and is playing.
        app.waitUntil { player.get().baseVideoView.currentPositionLong > 0 }
        val cast = player.get().castDelegate
        cast.connect()
        app.waitUntil { cast.castMedia != null && cast.castState.value.playback.position > 0 }
        assertEquals("The Silent Harbor", cast.castState.value.media.metadata.title)
        assertTrue(cast.castMedia!!.contentId.endsWith("/streams/video-movie-1.mpd"))
        assertTrue(cast.castState.value.playback.position > 0)
        player.pause().stop().destroy()
    }

    @Test
    fun aSessionThatConnectsToAVideoWithoutADashSourceLeavesThePlayerAsItIs() {
        openTheSilentHarbor()
        app.click("Play"); app.waitFor()
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(app.activity).nextStartedActivity).setup()
        val view = player.get().baseVideoView
        app.waitUntil { view.currentPositionLong > 0 }
        // The video's DASH collection holds no source, so there is nothing to cast.
        view.clear()
        view.add(Video(mapOf<String, Any>("id" to "movie-1"), listOf(SourceCollection(emptySet(), DeliveryType.DASH)), emptyList()))
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            player.get().castDelegate.connect()
            app.waitFor()
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertTrue(player.get().castDelegate.castMedia == null && !player.get().isFinishing)
        player.pause().stop().destroy()
    }

    /** From the start, past the side-loaded page to the free movie's details. */
    private fun openTheSilentHarbor() {
        app.waitFor("Continue"); app.click("Continue"); app.waitFor("The Silent Harbor")
        app.click("The Silent Harbor"); app.waitFor("Play")
    }
}

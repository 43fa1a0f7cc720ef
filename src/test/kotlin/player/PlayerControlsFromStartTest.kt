package player

import android.os.SystemClock
import android.view.MotionEvent
import com.brightcove.player.util.StringUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.accedo.elevate.app.AppDriver
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * Job 28: the player's controls show the position and the length; Pause holds the position and
 * Play goes on, Forward and Rewind move it 10 s, and the seek bar shows the time it is dragged to
 * and seeks there on release.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerControlsFromStartTest {
    private val app = AppDriver().start()

    @After
    fun stop() = app.stop()

    @Test
    fun controlsPauseMoveAndSeekTheVideo() {
        app.waitFor("Continue"); app.click("Continue"); app.waitFor("The Silent Harbor")
        app.click("The Silent Harbor"); app.waitFor("Play")
        app.click("Play"); app.waitFor()
        assertTrue(app.launchStarted())
        val player = app.current as PlayerActivity
        val view = player.baseVideoView
        // The Silent Harbor runs 104 minutes; the controls show once it plays.
        assertTrue(app.texts().toString(), app.waitFor("1:44:00").contains("1:44:00"))

        app.click("Pause")
        val paused = view.currentPositionLong
        val screen = app.waitFor()
        assertTrue(screen.toString(), StringUtil.stringForTime(paused) in screen && view.currentPositionLong == paused)
        app.click("Forward")
        assertEquals(paused + 10_000, view.currentPositionLong)
        app.click("Rewind")
        assertEquals(paused, view.currentPositionLong)

        val bar = player.viewModel.player.seekBar
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) =
            MotionEvent.obtain(time, time, action, x, bar.height / 2f, 0).also { bar.dispatchTouchEvent(it) }.recycle()
        touch(MotionEvent.ACTION_DOWN, 0f)
        touch(MotionEvent.ACTION_MOVE, bar.width / 2f)
        val shown = StringUtil.stringForTime(bar.progress.toLong())
        assertTrue(app.texts().toString(), bar.progress > paused + 10_000 && app.waitFor(shown).contains(shown))
        assertEquals(paused, view.currentPositionLong)
        touch(MotionEvent.ACTION_UP, bar.width / 2f)
        val dragged = bar.progress.toLong()
        assertEquals(dragged, view.currentPositionLong)

        app.click("Play")
        app.waitUntil { view.currentPositionLong > dragged }
        assertTrue("at ${view.currentPositionLong}", view.isPlaying && view.currentPositionLong > dragged)

        // A progress event that gives its duration as an Integer (no durationLong) sets the length.
        view.eventEmitter.emit("progress", mapOf("duration" to 3_600_000, "playheadPosition" to 60_000, "progressBarPlayheadPosition" to -1))
        assertEquals(3_600_000L, player.viewModel.player.mediaControlState.value.durationLong)
    }
}

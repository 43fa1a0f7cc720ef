package player

import app.player.FunctionEventListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.accedo.elevate.app.AppDriver
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * Job 28: the player offers the catalog entry's text tracks in the track sheet that the controls'
 * captions button opens, and a subtitle picked there is selected in the player.
 */
@RunWith(RobolectricTestRunner::class)
class SubtitleFromStartTest {
    private val app = AppDriver().start()

    @After
    fun stop() = app.stop()

    @Test
    fun frenchSubtitlesCanBeChosen() {
        app.waitFor("Continue"); app.click("Continue"); app.waitFor("The Silent Harbor")
        app.click("The Silent Harbor"); app.waitFor("Play")
        app.click("Play"); app.waitFor()
        assertTrue(app.launchStarted())
        val activity = app.current as PlayerActivity
        val picked = mutableListOf<Any?>()
        activity.baseVideoView.eventEmitter.on("selectClosedCaptionTrack", FunctionEventListener { picked += it.getProperty("track") })

        // The controls show once the video plays.
        app.waitFor("Subtitles")
        app.click("Subtitles")
        val sheet = app.waitFor("French")
        assertTrue(sheet.toString(), sheet.containsAll(listOf("No subtitles", "English", "French")))
        app.click("French")

        assertEquals(1, activity.viewModel.uiState.value.selectedSubtitleTrackIndex)
        assertEquals(listOf<Any?>("French"), picked)
        assertTrue(app.texts().toString(), "French" !in app.waitFor())
    }
}

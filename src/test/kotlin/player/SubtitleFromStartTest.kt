package player

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.player.FunctionEventListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.accedo.elevate.app.AppDriver
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity
import java.time.Duration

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
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(app.activity).nextStartedActivity).setup()
        run(3_000)
        val activity = player.get()
        val picked = mutableListOf<Any?>()
        activity.baseVideoView.eventEmitter.on("selectClosedCaptionTrack", FunctionEventListener { picked += it.getProperty("track") })

        // The controls' captions button sends this event.
        activity.baseVideoView.eventEmitter.emit("showCaptionsDialog")
        run(500)
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("No subtitles", "English", "French")))
        click(activity, "French")
        run(500)

        assertEquals(1, activity.viewModel.uiState.value.selectedSubtitleTrackIndex)
        assertEquals(listOf<Any?>("French"), picked)
        assertTrue(texts(activity).toString(), "French" !in texts(activity))
        player.pause().stop().destroy()
    }

    private fun nodes(activity: PlayerActivity): List<SemanticsNode> {
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return roots(activity.window.decorView).flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun texts(activity: PlayerActivity) =
        nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun click(activity: PlayerActivity, text: String) {
        val node = nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action?.invoke()
    }

    private fun run(ms: Long) = repeat((ms / 250).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); Thread.sleep(50)
    }
}

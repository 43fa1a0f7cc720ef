/*
 * These tests render TrackSelectionSheet alone in a bare ComponentActivity and click its entries
 * through the Compose semantics tree, with no AppDriver or stub server. show() sets the content
 * and returns the Compose root. nodes() flattens that root's unmerged tree. click() invokes the
 * OnClick of a text's nearest clickable node, then idles the main looper so callbacks arrive
 * before the next step.
 */
package player.trackui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The track sheet's index rule: the subtitle list starts with "No subtitles" (reported as -1, the
 * tracks shifted by one) and the quality list ends with "Auto" (reported as -1).
 */
@RunWith(RobolectricTestRunner::class)
class TrackSelectionSheetTest {

    @Test
    fun noSubtitlesAndAutoAreReportedAsMinusOneAndTheOtherTracksByTheirIndex() {
        val subtitles = mutableListOf<Int>()
        val sizes = mutableListOf<Int>()
        // Each callback appends the index it reports, so the lists keep click order.
        val root = show(onSubtitle = { subtitles += it }, onVideoSize = { sizes += it })

        root.click("No subtitles")
        root.click("French")
        root.click("Auto")
        root.click("720p")

        // The sheet shows "No subtitles", "English", "French" for subtitles ["English", "French"]:
        // the first reports -1, and French, third on screen, reports 1, its place in the list
        // given. Likewise "Auto" reports -1 and 720p reports 1 from ["1080p", "720p"].
        assertEquals(listOf(-1, 1), subtitles)
        assertEquals(listOf(-1, 1), sizes)
    }

    private fun show(onSubtitle: (Int) -> Unit, onVideoSize: (Int) -> Unit): RootForTest {
        // setup() takes the activity to resumed, so its window has a decor view to hold the
        // content.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme {
                TrackSelectionSheet(
                    selectedAudio = 0,
                    selectedSubtitle = -1,
                    selectedVideoSize = -1,
                    audios = listOf("English"),
                    subtitles = listOf("English", "French"),
                    videoQualities = listOf("1080p", "720p"),
                    onClickClose = {},
                    onClickSubtitle = onSubtitle,
                    onClickAudio = {},
                    onClickVideoSize = onVideoSize,
                )
            }
        }
        // Composition runs on the main looper; idling it creates the root and its semantics before
        // findRoot looks.
        shadowOf(Looper.getMainLooper()).idle()
        return findRoot(activity.window.decorView)!!
    }

    /**
     * Depth-first, returning the first RootForTest found under the view.
     */
    private fun findRoot(view: View): RootForTest? =
        view as? RootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }

    private fun RootForTest.nodes(): List<SemanticsNode> {
        // The unmerged tree keeps a text node separate from the row that holds it, so click can
        // match the text and then climb to the row.
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return walk(semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun RootForTest.click(text: String) {
        val node = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        // The sequence starts at the node itself, so a clickable text node is used directly, else
        // its nearest clickable ancestor.
        val clickable = generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
        clickable.config[SemanticsActions.OnClick].action?.invoke()
        // Idling lets the callback and any recomposition finish before the next click or
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/*
 * Renders the status error composable alone in a Robolectric activity and inspects it through the
 * Compose semantics tree, without a compose test rule. show builds the activity, sets the content
 * and drains the main looper; findRoot locates the Compose root view; nodes, texts and click walk
 * its unmerged semantics. Each test renders one status and checks its texts, whether the button is
 * there, or which status the handler received.
 */
package app.error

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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * The status page shows each application status's title, description and button, and its button
 * reports the status it belongs to.
 */
@RunWith(RobolectricTestRunner::class)
class StatusErrorPageTest {

    @Test
    fun sideloadedOffersContinueWhenDismissibleAndReportsItsStatus() {
        // Collects every status the handler gets, so the assertion can check it was called exactly
        // once, with SIDELOADED.
        val reported = mutableListOf<ApplicationStatus>()
        val root = show(ApplicationStatus.SIDELOADED, showContinue = true) { reported += it }

        assertTrue("App not installed from the store" in root.texts())
        assertTrue(root.texts().any { it.startsWith("This copy of the app was not installed") })
        root.click("Continue")
        assertEquals(listOf(ApplicationStatus.SIDELOADED), reported)
    }

    @Test
    fun sideloadedWithoutTheDismissibleFlagOffersNoButton() {
        val root = show(ApplicationStatus.SIDELOADED, showContinue = false) {}

        assertFalse("Continue" in root.texts())
    }

    @Test
    fun offlineOffersTryAgain() {
        val root = show(ApplicationStatus.OFFLINE, showContinue = true) {}

        // Exact order of the texts in the tree: title, description, button; any extra text would
        // fail this.
        assertEquals(
            listOf("No internet connection", "Check your internet connection and try again.", "Try again"),
            root.texts(),
        )
    }

    private fun show(status: ApplicationStatus, showContinue: Boolean, handler: (ApplicationStatus) -> Unit): RootForTest {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme { showStatusError(status, handler, showContinue) } }
        // Idling the main looper lets composition run before the tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        return findRoot(activity.window.decorView)!!
    }

    /**
     * Depth-first search from the decor view for the first view that implements RootForTest; null
     * if none, which show turns into an exception through !!.
     */
    private fun findRoot(view: View): RootForTest? =
        view as? RootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }

    private fun RootForTest.nodes(): List<SemanticsNode> {
        // Pre-order walk, so texts come out in tree order; the unmerged tree keeps each Text on
        // its own node.
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return walk(semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun RootForTest.texts(): List<String> =
        nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun RootForTest.click(text: String) {
        // first throws NoSuchElementException if no node shows exactly this text.
        val node = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        // The text sits inside the button; the click action is on the button node around it.
        val clickable = generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
        // If the action is null nothing happens, and the later assertion fails.
        clickable.config[SemanticsActions.OnClick].action?.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

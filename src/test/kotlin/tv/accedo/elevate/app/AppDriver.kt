package tv.accedo.elevate.app

import android.content.Context
import android.content.Intent
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * Runs the app as a person would under Robolectric: the stub server, ElevateActivity, the screen's
 * texts read from the semantics tree, clicks, typing, back and deep links.
 */
class AppDriver(val server: StubServer = StubServer.start()) {
    private lateinit var controller: ActivityController<ElevateActivity>
    val activity: ElevateActivity get() = controller.get()

    init {
        System.setProperty("middleware.baseUrl", server.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.example.files", "com.example.files")
        resetUiDispatcher()
    }

    /**
     * Compose keeps its main dispatcher for the whole JVM, bound to the Choreographer of the first
     * test; Robolectric gives each test a new one, so a second test would never draw a frame.
     */
    private fun resetUiDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val choreographer = Choreographer.getInstance()
        ReflectionHelpers.setField(dispatcher, "choreographer", choreographer)
        ReflectionHelpers.setField(AndroidUiDispatcher.Main[MonotonicFrameClock]!!, "choreographer", choreographer)
        ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
        ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
    }

    /** Launches the activity, with [link] as its data when given. */
    fun start(link: String? = null): AppDriver {
        val intent = Intent(RuntimeEnvironment.getApplication(), ElevateActivity::class.java)
        link?.let { intent.data = Uri.parse(it) }
        controller = Robolectric.buildActivity(ElevateActivity::class.java, intent).setup()
        return this
    }

    private fun rootForTest(): RootForTest? {
        fun find(view: View): RootForTest? = when {
            view is RootForTest -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(activity.window.decorView)
    }

    private fun root(): SemanticsNode? = rootForTest()?.semanticsOwner?.unmergedRootSemanticsNode

    private fun nodes(node: SemanticsNode? = root()): List<SemanticsNode> =
        if (node == null) emptyList() else listOf(node) + node.children.flatMap { nodes(it) }

    private fun SemanticsNode.text(): String =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)))
            .joinToString(" ") { it.text }

    /** The texts the screen shows, in order. */
    fun texts(): List<String> = nodes().map { it.text() }.filter { it.isNotBlank() }

    /** Lets the app run until the screen shows [text] (or [timeoutMs] passes), then returns its texts. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun waitFor(text: String? = null, timeoutMs: Long = 15_000): List<String> {
        val end = System.currentTimeMillis() + timeoutMs
        var last = emptyList<String>()
        var stable = 0
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // Robolectric does not draw, and Compose lays out changed content in its draw pass.
            rootForTest()?.measureAndLayoutForTest()
            Thread.sleep(50)
            val now = texts()
            if (text != null && now.any { it.contains(text) }) return now
            stable = if (now == last) stable + 1 else 0
            last = now
            if (text == null && now.isNotEmpty() && stable >= 10) return now
        }
        return last
    }

    /** Clicks the first clickable node whose text, or whose child's text, is [text]. */
    fun click(text: String) {
        val node = nodes().firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                (n.text() == text || nodes(n).any { it.text() == text })
        } ?: error("no clickable '$text' on screen: ${texts()}")
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    /** Types [value] into the first text field, or the one showing [label]. */
    fun type(value: String, label: String? = null) {
        val node = nodes().firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null && (label == null || nodes(n).any { it.text().contains(label) })
        } ?: error("no text field on screen: ${texts()}")
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
    }

    /** Presses back. */
    fun back() = activity.onBackPressedDispatcher.onBackPressed()

    /** Hands [link] to the running activity as a new intent. */
    fun open(link: String) {
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    fun stop() {
        runCatching { controller.pause().stop().destroy() }
        server.stop()
    }
}

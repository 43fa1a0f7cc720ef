package tv.accedo.elevate.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.usecase.LoginUserImpl
import app.usecase.OtpValidationImpl
import app.viewmodel.SingletonComponent
import kotlinx.coroutines.runBlocking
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

    /** The activities that the app started above ElevateActivity, the top one last. */
    private val launched = mutableListOf<ActivityController<out Activity>>()

    /** The activity a person sees: the top launched one, once those that finished are gone. */
    val current: Activity
        get() {
            while (launched.lastOrNull()?.get()?.isFinishing == true) {
                launched.removeLast().pause().stop().destroy()
                if (launched.isEmpty()) controller.restart().resume()
            }
            return launched.lastOrNull()?.get() ?: activity
        }

    /** The application's object graph, as the app builds it. */
    val singletons: SingletonComponent
        get() = (RuntimeEnvironment.getApplication() as ElevateApplication).generatedComponent() as SingletonComponent

    /** Signs [number] in with the code the stub server printed, through the app's account use cases. */
    fun signIn(number: String = "+15550100001") = runBlocking {
        LoginUserImpl(singletons.accountRepository)(number, "").getOrThrow()
        OtpValidationImpl(singletons.accountRepository).validateOtp(number, server.otpFor(number)!!).getOrThrow()
    }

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

    /**
     * Launches the activity that the app last started, as a device would, when it is one of the
     * app's own (the player, the cast expanded controls); ElevateActivity stops below it.
     */
    fun launchStarted(): Boolean {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return false
        val type = intent.component?.className?.let { runCatching { Class.forName(it).asSubclass(Activity::class.java) }.getOrNull() } ?: return false
        if (launched.isEmpty()) controller.pause().stop()
        launched += Robolectric.buildActivity(type, intent).setup()
        return true
    }

    /**
     * The Compose roots of the current activity's window (a player's controls and its track sheet
     * are two) and of the dialogs' windows above it.
     */
    private fun rootsForTest(): List<RootForTest> {
        fun find(view: View): List<RootForTest> = when {
            view is RootForTest -> listOf(view)
            view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        val windowManager = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val windows = ReflectionHelpers.getField<List<View>>(windowManager, "mViews")
        val decors = (launched + controller).map { it.get().window.decorView }
        return (listOf(current.window.decorView) + windows.filter { it !in decors }).flatMap { find(it) }
    }

    private fun nodes(node: SemanticsNode? = null): List<SemanticsNode> =
        if (node == null) rootsForTest().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        else listOf(node) + node.children.flatMap { nodes(it) }

    private fun SemanticsNode.text(): String =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)))
            .joinToString(" ") { it.text }

    /** The texts of the shown text views under [view]. */
    private fun viewTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The content description under a control that shows no text (an icon button), which names it. */
    private fun SemanticsNode.controlName(): String =
        if (config.getOrNull(SemanticsActions.OnClick) == null || nodes(this).any { it.text().isNotBlank() }) ""
        else nodes(this).mapNotNull { it.config.getOrNull(SemanticsProperties.ContentDescription) }.flatten().joinToString(" ")

    /** The texts the screen shows, in order: a launched activity's views first, then Compose's and its controls' names. */
    fun texts(): List<String> =
        ((if (launched.isEmpty()) emptyList() else viewTexts(current.window.decorView)) + nodes().map { it.text().ifBlank { it.controlName() } })
            .filter { it.isNotBlank() }

    /** Lets the app run for one frame: it recomposes and lays out what changed. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun frame() {
        // Compose lays out a change that keeps the root's size when the view draws, and
        // Robolectric draws nothing; a layout request makes the same pass run.
        rootsForTest().forEach { (it as? View)?.requestLayout() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Robolectric does not draw, and Compose lays out changed content in its draw pass.
        rootsForTest().forEach { it.measureAndLayoutForTest() }
        Thread.sleep(50)
    }

    /** Lets the app run until the screen shows [text] (or [timeoutMs] passes), then returns its texts. */
    fun waitFor(text: String? = null, timeoutMs: Long = 15_000): List<String> {
        val end = System.currentTimeMillis() + timeoutMs
        var last = emptyList<String>()
        var stable = 0
        while (System.currentTimeMillis() < end) {
            frame()
            val now = texts()
            if (text != null && now.any { it.contains(text) }) return now
            // A clock that ticks (a player's position, a countdown) is no change: the screen settles
            // while a player's controls still show.
            stable = if (now.map { it.filterNot(Char::isDigit) } == last.map { it.filterNot(Char::isDigit) }) stable + 1 else 0
            last = now
            if (text == null && (now.isNotEmpty() || launched.isNotEmpty()) && stable >= 10) return now
        }
        return last
    }

    /** Lets the app run until [condition] holds (or [timeoutMs] passes): for what arrives after the screen shows. */
    fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < end) frame()
    }

    /** The clickable nodes whose text, or whose child's text, is [text]. */
    private fun clickables(text: String): List<SemanticsNode> = nodes().filter { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null && (n.text() == text || nodes(n).any { it.text() == text })
    }

    /**
     * Clicks the first (or with [last], the last) clickable node whose text, or whose child's text,
     * is [text], else the control that shows no text named [text] by its description. A control
     * that what came before enables (typed text, a choice) is waited for a moment, as a person
     * would; one that still takes no clicks fails.
     */
    fun click(text: String, last: Boolean = false) {
        fun find(): SemanticsNode? {
            val matches = clickables(text).ifEmpty { nodes().filter { it.controlName() == text } }
            return if (last) matches.lastOrNull() else matches.firstOrNull()
        }
        var node = find() ?: return tap(text)
        val end = System.currentTimeMillis() + 3_000
        while (node.config.getOrNull(SemanticsProperties.Disabled) != null && System.currentTimeMillis() < end) {
            frame()
            node = find()!!
        }
        check(node.config.getOrNull(SemanticsProperties.Disabled) == null) { "'$text' takes no clicks: ${texts()}" }
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    /**
     * Taps the middle of the text [text] as a finger would, scrolling until it rests in view: text
     * that takes taps with no click action (ClickableText).
     */
    private fun tap(text: String) {
        var previous: Rect? = null
        repeat(20) {
            val (root, node) = rootsForTest().firstNotNullOfOrNull { root ->
                nodes(root.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { it.text() == text }?.let { root as View to it }
            } ?: error("no clickable '$text' on screen: ${texts()}")
            val bounds = node.boundsInRoot
            val inView = bounds.height > 0 && bounds.center.y in 0f..root.height.toFloat()
            // A touch on a list that still scrolls only stops it.
            if (inView && bounds == previous) {
                val time = SystemClock.uptimeMillis()
                for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                    MotionEvent.obtain(time, time, action, bounds.center.x, bounds.center.y, 0).also { root.dispatchTouchEvent(it) }.recycle()
                }
                return
            }
            // Not yet placed (a lazy list composes ahead of what it shows) or out of view: scroll on.
            if (!inView) {
                val scrollable = generateSequence(node.parent) { it.parent }.firstOrNull { SemanticsActions.ScrollBy in it.config }
                    ?: error("'$text' is out of view: ${texts()}")
                scrollable.config[SemanticsActions.ScrollBy].action?.invoke(0f, if (bounds.height > 0) bounds.center.y - root.height / 2 else root.height / 2f)
            }
            previous = bounds
            frame()
        }
        error("'$text' stays out of view: ${texts()}")
    }

    /** Where the first node that shows [text] lies on screen. */
    fun boundsOf(text: String): Rect = nodes().first { it.text() == text }.boundsInRoot

    /** Presses the keyboard's action key (Done) in the first text field. */
    fun pressImeAction() {
        nodes().first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }.config[SemanticsActions.OnImeAction].action?.invoke()
    }

    /** Whether the first clickable node whose text, or whose child's text, is [text] takes clicks. */
    fun isEnabled(text: String): Boolean = clickables(text).first().config.getOrNull(SemanticsProperties.Disabled) == null

    /** Scrolls the column that holds the text [text] down by [px] (none by default) and returns how far down it is, in pixels. */
    fun scroll(text: String, px: Float = 0f): Float {
        fun column() = generateSequence(nodes().first { it.text() == text }) { it.parent }
            .first { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
        fun position() = column().config[SemanticsProperties.VerticalScrollAxisRange].value()
        if (px == 0f) return position()
        val start = position()
        column().config[SemanticsActions.ScrollBy].action?.invoke(0f, px)
        waitUntil { position() != start }
        return position()
    }

    /** Clicks the first switch that follows the text [label] on screen. */
    fun toggle(label: String) {
        val all = nodes()
        val node = all.drop(all.indexOfFirst { it.text() == label }.coerceAtLeast(0)).firstOrNull {
            it.config.getOrNull(SemanticsProperties.ToggleableState) != null && it.config.getOrNull(SemanticsActions.OnClick) != null
        } ?: error("no switch after '$label' on screen: ${texts()}")
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    /** Clicks the last clickable node that shows no text and no description, such as an icon-only button. */
    fun clickUnlabelled() {
        val node = nodes().lastOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(n).all { it.text().isBlank() && it.config.getOrNull(SemanticsProperties.ContentDescription).isNullOrEmpty() }
        } ?: error("no unlabelled button on screen: ${texts()}")
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    /** Types [value] into the first text field, or the one showing [label]. */
    fun type(value: String, label: String? = null) {
        val node = nodes().firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null && (label == null || nodes(n).any { it.text().contains(label) })
        } ?: error("no text field on screen: ${texts()}")
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
    }

    /** Presses back: a launched activity handles it (and finishes by default), else ElevateActivity. */
    fun back() {
        val top = current
        if (top is ComponentActivity) top.onBackPressedDispatcher.onBackPressed() else top.onBackPressed()
        current // leaves the launched activity that the press finished
    }

    /** Sends the app to the background for [ms] of the device's clock, then back to the foreground. */
    fun background(ms: Long) {
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        controller.restart().resume()
    }

    /** Hands [link] to the running activity as a new intent. */
    fun open(link: String) {
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    fun stop() {
        launched.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        runCatching { controller.pause().stop().destroy() }
        server.stop()
    }
}

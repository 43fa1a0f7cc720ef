package tv.accedo.elevate.app

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command (not part of the test run): starts the stub server and the app, prints
 * the screen's texts (and the names of icon buttons) once it settles, then takes the steps of
 * `-Dsteps` one by one, separated by `;` (`open:<deep link>`, `click:<text or name>`, `clicklast:<text>`
 * for the last of several, `type:<text>`, `code:<number>` for the code the stub server last sent to
 * that number, `wait:<text>`, `back`),
 * printing the screen after each. An activity that the app starts is launched, as on a device.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = AppDriver().start()
        try {
            show(app, "start", app.waitFor())
            System.getProperty("steps").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
                val arg = step.substringAfter(':')
                when (step.substringBefore(':')) {
                    "back" -> app.back()
                    "open" -> app.open(arg)
                    "click" -> app.click(arg)
                    "clicklast" -> app.click(arg, last = true)
                    "type" -> app.type(arg)
                    "code" -> app.type(app.server.otpFor(arg) ?: error("no code sent to $arg"))
                    // The screen that shows the text is printed too: it may change before it settles (a countdown).
                    "wait" -> check(app.waitFor(arg, 60_000).also { show(app, step, it) }.any { it.contains(arg) }) { "'$arg' not shown: ${app.texts()}" }
                    else -> error("unknown step '$step'")
                }
                show(app, step, app.waitFor().let { if (app.launchStarted()) app.waitFor() else it })
            }
        } finally {
            app.stop()
        }
    }

    private fun show(app: AppDriver, step: String, texts: List<String>) {
        println("=== $step")
        app.current.takeIf { it !== app.activity }?.let { println("  [${it.javaClass.simpleName}]") }
        texts.forEach { println("  $it") }
    }
}

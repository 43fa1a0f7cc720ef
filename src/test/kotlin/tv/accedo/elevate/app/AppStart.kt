package tv.accedo.elevate.app

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command (not part of the test run): starts the stub server and the app, prints
 * the screen's texts once it settles, then takes the steps of `-Dsteps` one by one, separated by
 * `;` (`open:<deep link>`, `click:<text>`, `clicklast:<text>` for the last of several, `type:<text>`, `back`), printing the screen after each.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = AppDriver().start()
        show("start", app.waitFor())
        System.getProperty("steps").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            when {
                step == "back" -> app.back()
                step.startsWith("open:") -> app.open(step.removePrefix("open:"))
                step.startsWith("click:") -> app.click(step.removePrefix("click:"))
                step.startsWith("clicklast:") -> app.click(step.removePrefix("clicklast:"), last = true)
                step.startsWith("type:") -> app.type(step.removePrefix("type:"))
                else -> error("unknown step '$step'")
            }
            show(step, app.waitFor())
        }
        app.stop()
    }

    private fun show(step: String, texts: List<String>) {
        println("=== $step")
        texts.forEach { println("  $it") }
    }
}

package player

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.accedo.elevate.app.AppDriver
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * Job 28: paid content without a subscription goes to the subscription gate instead of the
 * player, also when its link asks to play it at once.
 */
@RunWith(RobolectricTestRunner::class)
class PaidContentGateTest {
    private val app = AppDriver().start()

    @After
    fun stop() = app.stop()

    @Test
    fun paidMovieLinkWithAutoPlayOpensTheGateNotThePlayer() {
        app.waitFor("Continue"); app.click("Continue"); app.waitFor("Featured")
        app.open("streamingapp://tv.streaming-app.example/movie/movie-2?autoPlay=true")
        val texts = app.waitFor("Phone number")
        val started = generateSequence { shadowOf(app.activity).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.none { it.component?.className == PlayerActivity::class.java.name })
        assertTrue(texts.toString(), texts.contains("Phone number"))
    }
}

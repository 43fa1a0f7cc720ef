/*
 * Drives the whole app past the start screen to the home page, then hands it a movie deep link and
 * checks that the movie's description text appears.
 */
package app.deeplink

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.accedo.elevate.app.AppDriver

/** Job 31: a movie's link, handed to the running app, opens that movie's details page. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkFromStartTest {
    private val app = AppDriver().start()

    @After
    fun stop() = app.stop()

    @Test
    fun movieLinkOpensItsDetails() {
        // The start screen's Continue must be passed and the home page loaded before the link is
        // opened.
        app.waitFor("Continue"); app.click("Continue"); app.waitFor("Featured")
        app.open("streamingapp://tv.streaming-app.example/movie/movie-3?autoPlay=false")
        val texts = app.waitFor("A sitcom writer")
        // waitFor returns every visible text, so the check matches the one that starts with the
        // description.
        assertTrue(texts.toString(), texts.any { it.startsWith("A sitcom writer's jokes") })
    }
}

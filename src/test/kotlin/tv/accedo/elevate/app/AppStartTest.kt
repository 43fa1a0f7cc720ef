package tv.accedo.elevate.app

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.net.URI

/**
 * The app's start on the stub server: the side-loaded page, the home page built from the catalog,
 * the bottom bar, and the error page that Try again leaves once the server is back.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun sideLoadedPageLeadsToTheHomeRailsAndTheBottomBarChangesThePage() {
        val app = AppDriver().start()
        try {
            assertTrue(app.waitFor("Continue").contains("App not installed from the store"))
            app.click("Continue")
            val home = app.waitFor("The Silent Harbor")
            assertTrue(home.containsAll(listOf("Home", "Featured", "Movies", "The Silent Harbor", "Shows", "Guide", "More")))

            app.click("Movies", last = true)
            val movies = app.waitFor("Drama")
            assertTrue(movies.contains("Drama") && !movies.contains("Featured"))
        } finally {
            app.stop()
        }
    }

    @Test
    fun serverDownShowsTheErrorPageAndTryAgainReachesHomeOnceItIsBack() {
        val down = StubServer.start()
        val port = URI(down.baseUrl).port
        down.stop()
        val app = AppDriver(down).start()
        var back: StubServer? = null
        try {
            val error = app.waitFor("Try again", 40_000)
            assertTrue(error.contains("Try again"))

            back = StubServer.start(port)
            app.click("Try again")
            app.waitFor("Continue")
            app.click("Continue")
            assertTrue(app.waitFor("The Silent Harbor").contains("Featured"))
        } finally {
            app.stop()
            back?.stop()
        }
    }
}

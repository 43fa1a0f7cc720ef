package tv.accedo.elevate.app

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * The app's start on the stub server: the side-loaded page (the configuration leaves the check on
 * by default), the home page built from the catalog, the bottom bar, and the page an unreachable
 * server gives.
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
    fun serverDownShowsThePageThatTheStatusPrecedenceGives() {
        val down = StubServer.start()
        down.stop()
        val app = AppDriver(down).start()
        try {
            // A content query that fails counts as a geo lock, which wins over the error status.
            app.waitFor("not available in your region", 40_000)
            assertTrue(app.texts().toString(), app.texts().contains("The app is not available in your region."))
        } finally {
            app.stop()
        }
    }
}

package tv.accedo.elevate.app

import androidx.startup.InitializationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * The app's start on the stub server: the side-loaded page (the configuration leaves the check on
 * by default), the home page built from the catalog, the bottom bar, and the page an unreachable
 * server gives; a return to the foreground past the configuration's timeout loads it again.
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
    @Config(instrumentedPackages = ["tv.accedo.elevate.app.autorefresh"])
    fun aReturnAfterTheTimeoutLoadsTheConfigurationAndSafeModeAgain() {
        val app = AppDriver()
        // Robolectric creates no content providers: androidx.startup's, from the manifest, starts the
        // process lifecycle (in this test's own sandbox, so for this application).
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        app.signIn()
        app.start()
        try {
            app.waitFor("Continue")
            val paths = listOf("GET /cms/status", "GET /cms/metadata", "GET /profile/users/settings/safeMode")
            fun asked() = paths.map { path -> app.server.requests.count { it == path } }
            app.waitUntil { asked().all { it > 0 } }
            // What the start asks is settled: the first return, before the configuration is loaded, may ask again.
            app.waitFor()
            val before = asked()
            // The observer reads the device's clock here: more than the stub's five minutes pass at once.
            app.background(310_000)
            app.waitUntil { asked().zip(before).all { (now, then) -> now > then } }
            assertTrue(app.server.requests.toString(), asked().zip(before).all { (now, then) -> now > then })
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

package tv.accedo.elevate.app

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.startup.InitializationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File

/**
 * The app's start on the stub server: the side-loaded page (the configuration leaves the check on
 * by default), the home page built from the catalog, the bottom bar, and the page an unreachable
 * server gives; a return to the foreground past the configuration's timeout loads it again; the
 * home page's variant for signed-in users, and the update banner's store link.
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

    @Test
    fun theHomePagesSignedInVariantGoesAgainOnLogout() {
        // The home page names the movies page as the one signed-in users see instead.
        val catalog = File.createTempFile("catalog", ".json").apply { deleteOnExit() }
        catalog.writeText(File("stubs/data/catalog.json").readText().replace("\"slug\": \"home\",", "\"slug\": \"home\", \"entitledPage\": \"page-movies\","))
        System.setProperty("stub.catalog", catalog.path)
        val app = try { AppDriver() } finally { System.clearProperty("stub.catalog") }
        app.start()
        try {
            app.waitFor("Continue"); app.click("Continue"); app.waitFor("Featured")
            app.signIn()
            app.waitUntil { "Featured" !in app.texts() }
            assertTrue(app.waitFor("Drama").toString(), "Featured" !in app.texts())
            runBlocking { app.singletons.accountRepository.logout() }
            assertTrue(app.waitFor("Featured").toString(), "Featured" in app.texts())
        } finally {
            app.stop()
        }
    }

    @Test
    fun updateOpensTheStoreLinkInABrowserWhenTheStoreAppIsMissing() {
        val app = AppDriver()
        val context = RuntimeEnvironment.getApplication()
        // Installed below the configuration's minimum version (1.0.0), so the update banner shows.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "0.9.0"
        val link = "https://play.google.com/store/apps/details?id=tv.app1001.android"
        val browser = ComponentName("com.example.browser", "com.example.browser.Browser")
        shadowOf(context.packageManager).addActivityIfNotPresent(browser)
        shadowOf(context.packageManager).addIntentFilterForActivity(
            browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") },
        )
        app.start()
        try {
            app.waitFor("Continue"); app.click("Continue"); app.waitFor("Update")
            // The device has a browser but no store app: an intent that nothing resolves fails.
            shadowOf(context).checkActivities(true)
            app.click("Update")
            assertEquals(link, shadowOf(app.activity).nextStartedActivity?.data?.toString())
        } finally {
            app.stop()
        }
    }
}

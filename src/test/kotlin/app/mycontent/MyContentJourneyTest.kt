package app.mycontent

import android.content.Context
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import tv.accedo.elevate.app.AppDriver

/**
 * My content and downloads from the app's start: the watchlist, continue watching, a paid title
 * there that leads to the plans, and downloads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class MyContentJourneyTest {

    private val app = AppDriver()

    @After
    fun stop() = app.stop()

    private fun openHome() {
        app.start().waitFor("Continue")
        app.click("Continue")
        app.waitFor("The Silent Harbor")
    }

    private fun openFromMore(item: String, shows: String): List<String> {
        app.back()
        app.waitFor("More")
        app.click("More")
        app.waitFor(item)
        app.click(item)
        return app.waitFor(shows)
    }

    /** Signs in with a server bookmark, adds [title] to the watchlist from its details and opens My Content. */
    private fun addToWatchlistAndOpenMyContent(title: String): List<String> {
        val number = "+15550100001"
        // Watched on another device: the server keeps the playhead.
        app.server.putPlayhead(number, "movie-3", "Laugh Track", 600_000)
        openHome()
        // The person signs in by one-time code (the sign-in journey has its own test).
        app.signIn(number)
        // The sign-in's sync stores the server's bookmark (clearing the user's rows first) before the watchlist changes.
        app.waitUntil { runBlocking { app.singletons.localDataSource.observeWatchedAssets(isUser = true).first() }.isNotEmpty() }
        app.click(title)
        app.waitFor("Add to watchlist")
        app.click("Add to watchlist")
        app.waitFor("Remove from watchlist")
        return openFromMore("My Content", "Laugh Track")
    }

    @Test
    fun aServerBookmarkAndAWatchlistAdditionShowInMyContentAndTheEditSheetRemovesIt() {
        val continueWatching = addToWatchlistAndOpenMyContent("The Silent Harbor")
        // The bar above the tabs names the page.
        assertTrue(app.waitFor().contains("My Content"))
        assertTrue(continueWatching.toString(), continueWatching.containsAll(listOf("Continue watching", "Laugh Track")))
        app.click("Movies")
        assertTrue(app.waitFor("The Silent Harbor").contains("The Silent Harbor"))

        app.clickUnlabelled()
        app.waitFor("Edit watchlist")
        app.click("remove The Silent Harbor")
        val emptied = app.waitFor("You have no saved movies yet.")
        assertTrue(emptied.toString(), "You have no saved movies yet." in emptied && "The Silent Harbor" !in emptied)
    }

    @Test
    fun aPaidTitleInTheWatchlistLeadsAnUnpaidUserToThePlans() {
        addToWatchlistAndOpenMyContent("Desert Run")
        app.click("Movies")
        app.waitFor("Desert Run")
        app.click("Desert Run")
        assertTrue(app.waitFor("Choose your plan").toString(), "Choose your plan" in app.texts())
    }

    @Test
    fun aMovieDownloadCompletesAndIsDeletedAndOnMobileDataItWaits() {
        openHome()
        app.click("The Silent Harbor")
        app.waitFor("Download")
        app.click("Download")
        val done = openFromMore("Downloads", "Downloaded")
        assertTrue(done.toString(), done.containsAll(listOf("The Silent Harbor", "Downloaded")))
        // The list starts below the top bar, not under it.
        app.waitFor()
        assertTrue(app.boundsOf("The Silent Harbor").top > app.boundsOf("Downloads").bottom)
        app.click("delete")
        val deleted = app.waitFor("You have no downloads yet.")
        assertTrue(deleted.toString(), "You have no downloads yet." in deleted)

        // Downloads keep to Wi-Fi unless the person says otherwise; on mobile data one waits.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val mobile = ShadowNetworkCapabilities.newInstance()
        shadowOf(mobile).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, mobile)
        app.back()
        app.waitFor("Home")
        app.click("Home")
        app.waitFor("The Silent Harbor")
        app.click("The Silent Harbor")
        app.waitFor("Download")
        app.click("Download")
        app.waitFor("Download over mobile data?")
        app.click("Cancel")
        val pending = openFromMore("Downloads", "Pending")
        assertTrue(pending.toString(), pending.containsAll(listOf("The Silent Harbor", "Pending")))
    }
}

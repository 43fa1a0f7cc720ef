package app.mycontent

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.accedo.elevate.app.AppDriver

/** My content and downloads from the app's start, through the More menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class MyContentJourneyTest {

    private val app = AppDriver().start()

    @After
    fun stop() = app.stop()

    @Test
    fun myContentAndDownloadsOpenFromMore() {
        app.waitFor("Continue")
        app.click("Continue")
        app.waitFor("More")
        app.click("More")
        app.waitFor("My Content")
        app.click("My Content")
        val myContent = app.waitFor("Continue watching")
        assertTrue(myContent.toString(), myContent.containsAll(listOf("Continue watching", "Movies", "Series")))

        app.back()
        app.waitFor("Downloads")
        app.click("Downloads")
        val downloads = app.waitFor("You have no downloads yet.")
        assertTrue(downloads.toString(), downloads.contains("You have no downloads yet."))
    }
}

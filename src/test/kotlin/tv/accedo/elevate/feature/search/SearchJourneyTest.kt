package tv.accedo.elevate.feature.search

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.accedo.elevate.app.AppDriver

/**
 * Search from the app's start: the search link opens it, a title typed there shows the catalog's
 * matches under their sections, and a match opens its details.
 */
@RunWith(RobolectricTestRunner::class)
class SearchJourneyTest {
    @Test
    fun typedTitleShowsItsSectionsAndOpensDetails() {
        val app = AppDriver().start()
        try {
            app.waitFor("Continue", 60_000); app.click("Continue"); app.waitFor("Featured")
            app.open("streamingapp://tv.streaming-app.example/search")
            app.waitFor("Search")
            app.type("harbor")
            val results = app.waitFor("Harbor Tales")
            assertTrue(results.toString(), results.containsAll(listOf("Movies", "Series", "The Silent Harbor", "Harbor Tales")))
            app.click("The Silent Harbor")
            assertTrue(app.waitFor("More like this").toString(), app.texts().contains("More like this"))
        } finally {
            app.stop()
        }
    }
}

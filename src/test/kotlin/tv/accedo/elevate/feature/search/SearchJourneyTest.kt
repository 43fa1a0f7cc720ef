package tv.accedo.elevate.feature.search

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.accedo.elevate.app.AppDriver

/**
 * Search from the app's start: the home header's search button opens it, a title typed there shows
 * the catalog's matches under their sections, a section's tab narrows them, a match opens its
 * details, and a query that matches nothing says so.
 */
@RunWith(RobolectricTestRunner::class)
class SearchJourneyTest {
    @Test
    fun typedTitleShowsItsSectionsNarrowsAndOpensDetails() {
        val app = AppDriver().start()
        try {
            app.waitFor("Continue", 60_000); app.click("Continue"); app.waitFor("Featured")
            app.click("Search")
            app.waitFor("Search")
            app.type("harbor")
            app.waitFor("Harbor Tales")
            val results = app.waitFor("The Silent Harbor")
            assertTrue(results.toString(), results.containsAll(listOf("Movies", "Series", "The Silent Harbor", "Harbor Tales")))

            // The series tab keeps the series alone; tapped again, it shows every section's results.
            app.click("Series")
            app.waitFor()
            assertFalse(app.texts().toString(), app.texts().contains("The Silent Harbor"))
            app.click("Series")
            app.waitFor("The Silent Harbor")
            app.click("The Silent Harbor")
            assertTrue(app.waitFor("More like this").toString(), app.texts().contains("More like this"))

            app.back()
            app.waitFor("Search")
            app.type("zzzzqq")
            assertTrue(app.waitFor("No results found").toString(), app.texts().contains("No results found for \"zzzzqq\""))
        } finally {
            app.stop()
        }
    }
}

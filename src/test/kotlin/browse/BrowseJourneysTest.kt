package browse

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.accedo.elevate.app.AppDriver
import java.time.LocalTime

/**
 * The browse screens as a person reaches them from the home page of the stub catalog (a tall
 * screen, so that every rail of the home page is laid out): category, view all, movie, show,
 * channel and program details and the guide; an id the catalog lacks shows the error state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class BrowseJourneysTest {
    private lateinit var app: AppDriver

    @Before
    fun start() {
        app = AppDriver().start()
    }

    /** Goes past the side-loaded page to the home page, until it shows [item] (a rail's items arrive after its title). */
    private fun home(item: String = "Live channels") {
        app.waitFor("Continue")
        app.click("Continue")
        app.waitFor(item)
    }

    @After
    fun stop() = app.stop()

    @Test
    fun categoryCardOpensItsTitlesAndAnUnknownCategoryShowsTheError() {
        home("Drama")
        app.click("Drama")
        val texts = app.waitFor("City of Echoes")
        assertTrue(texts.containsAll(listOf("Drama", "The Silent Harbor", "City of Echoes")))
        assertFalse(texts.contains("Desert Run"))

        app.open("streamingapp://tv.streaming-app.example/category/nope?type=MOVIE&title=Nope")
        assertTrue(app.waitFor("Retry").contains("We cannot reach our servers right now."))
    }

    @Test
    fun seeAllListsTheWholeRail() {
        home()
        app.click("See all")
        val texts = app.waitFor("Midnight Orbit")
        assertTrue(texts.containsAll(listOf("Featured", "The Silent Harbor", "Desert Run", "Midnight Orbit")))
    }

    @Test
    fun seeAllUnderAMoviesMoreLikeThisListsItsRecommendations() {
        home("The Silent Harbor")
        app.click("The Silent Harbor")
        app.waitFor("More like this")
        app.click("See all")
        val texts = app.waitFor("Midnight Orbit")
        assertTrue(texts.toString(), texts.containsAll(listOf("City of Echoes", "Midnight Orbit")) && "The Silent Harbor" !in texts)
    }

    @Test
    fun movieCardOpensItsDetailsAndAnUnknownMovieShowsTheError() {
        home("The Silent Harbor")
        app.click("The Silent Harbor")
        val texts = app.waitFor("City of Echoes")
        assertTrue(texts.containsAll(listOf("A fisherman's daughter keeps her town's secret.", "Play", "Add to watchlist", "More like this")))

        app.open("streamingapp://tv.streaming-app.example/movie/nope")
        assertTrue(app.waitFor("Retry").contains("We cannot reach our servers right now."))
    }

    @Test
    fun showCardOpensItsSeasonsAndEpisodes() {
        home("Harbor Tales")
        app.click("Harbor Tales")
        assertTrue(app.waitFor("Low Tide").containsAll(listOf("Life and secrets in a small port town.", "Season 1", "Season 2", "The Return")))
        app.click("Season 2")
        assertTrue(app.waitFor("Storm Warning").containsAll(listOf("New Nets", "Open Water")))
    }

    @Test
    @Config(qualifiers = "w1000dp-h2000dp")
    fun aShowOnAWideScreenOpensMoreLikeThisWithTheSeasonsTrailer() {
        home("Harbor Tales")
        app.click("Harbor Tales")
        // The tabs come once the pager has laid out its pages.
        app.waitFor("More like this")
        // The catalog's seasons have no images: the trailer shows the placeholder.
        app.click("More like this")
        val texts = app.waitFor("Trailer")
        assertTrue(texts.toString(), texts.containsAll(listOf("Trailer", "Kitchen Masters")))
    }

    @Test
    fun liveChannelOpensWhatItAirsAndAnUnknownProgramShowsTheError() {
        home("News 24")
        app.click("News 24")
        val texts = app.waitFor("Add to watchlist")
        val schedule = listOf("Morning Briefing", "World Report", "Business Hour", "Weather Watch", "Evening News", "Late Edition")
        assertTrue(texts.toString(), texts.any { it in schedule })

        app.open("streamingapp://tv.streaming-app.example/program/nope?program=nope&startTime=1&endTime=2")
        assertTrue(app.waitFor("Retry").contains("We cannot reach our servers right now."))
    }

    @Test
    fun guideListsEachChannelsProgrammes() {
        home()
        app.click("Guide")
        assertTrue(app.waitFor("Morning Briefing").containsAll(listOf("News 24", "Sports One", "Kids Fun")))
        // The first tap on another channel shows its programmes, the second opens the channel.
        app.click("Sports One")
        assertTrue(app.waitFor("Match Day Live").any { it.endsWith("Tennis Tonight") })
        app.click("Sports One")
        val texts = app.waitFor("Add to watchlist")
        val schedule = listOf("Match Day Live", "Goals of the Week", "Tennis Tonight", "Racing Review", "Sports Desk")
        assertTrue(texts.toString(), texts.any { it in schedule })
    }

    @Test
    fun aProgrammeNotOnAirOpensItsDetails() {
        home()
        app.click("Guide")
        // One on air plays at once; any other opens its details.
        val programme = app.waitFor("Morning Briefing").first { it.matches(Regex("\\d+:00 - \\d+:00  .+")) && !it.startsWith("${LocalTime.now().hour}:") }
        app.click(programme)
        val (time, title) = programme.split("  ")
        assertTrue(app.waitFor("Add to watchlist").toString(), app.texts().containsAll(listOf(title, time)))
    }
}

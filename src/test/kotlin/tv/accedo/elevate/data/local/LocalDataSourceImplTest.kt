/*
 * Writes one movie to the watchlist through LocalDataSourceImpl over an in-memory Room database
 * and reads it back through the favourite flows. It also checks that the isUser flag keeps user
 * rows apart, and that deleteUserData clears them.
 */
package tv.accedo.elevate.data.local

import androidx.room.Room
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * The watchlist kept in the Room database through the hand-written DAO, in memory.
 */
@RunWith(RobolectricTestRunner::class)
class LocalDataSourceImplTest {

    /**
     * Held in memory, so each test starts with empty tables and close discards them.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LocalDatabase::class.java).build()
    private val dataSource = LocalDataSourceImpl(database.assetDao())

    @After
    fun close() = database.close()

    @Test
    fun watchlistRowIsWrittenAndReadThroughTheDao() = runBlocking {
        // Comparing against this same Movie afterwards checks that every field survives the round
        // trip, the premium package list included.
        val movie = Movie("movie-2", "Desert Run", isFavorite = true, premiumContentType = PremiumContentType.Premium(listOf(PackageType.Ultimate)))

        dataSource.updateList(listOf(movie), isUser = true)

        assertEquals(listOf(movie), dataSource.observeFavoriteAssets(isUser = true).first())
        assertTrue(dataSource.observeFavoriteContent("movie-2", isUser = true).first())
        // The same id asked for with isUser = false reports false, so a row counts only under the
        // flag it was written with.
        assertFalse(dataSource.observeFavoriteContent("movie-2", isUser = false).first())
        dataSource.deleteUserData()
        assertTrue(dataSource.observeFavoriteAssets(isUser = true).first().isEmpty())
    }
}

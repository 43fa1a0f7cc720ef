package app.repository

import app.model.PagedResult
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show

/**
 * The catalogue as the use cases read it: query pages, details, seasons' episodes, search,
 * recommendations, channels and programs, and the user's synced favourites and bookmarks.
 */
interface ContentRepository {
    val isPagingSupported: Boolean

    val carouselDisplayLimit: Int

    suspend fun syncContent()

    suspend fun isGeoLocked(): Result<Unit>

    suspend fun fetchRecommendations(contentId: String, category: String): Result<PagedResult<Asset>>

    suspend fun fetchAssetRecommendations(assetId: String, category: String): Result<PagedResult<Asset>>

    fun fetchSearchSuggestions(): Result<List<String>>

    fun fetchCollections(): Result<List<Asset>>

    fun fetchDownloads(): Result<List<Asset>>

    fun fetchFavorites(): Result<List<Asset>>

    fun fetchLikes(): Result<List<Asset>>

    suspend fun fetchMovie(id: String): Result<Movie>

    suspend fun fetchTvShowDetails(id: String): Result<Show>

    suspend fun fetchEpisode(id: String): Result<Episode>

    suspend fun fetchEpisodesBySeasonId(showId: String, seasonId: String): Result<List<Episode>>

    suspend fun searchMovies(query: String, genre: String): Result<PagedResult<Movie>>

    suspend fun searchTvShows(query: String, genre: String): Result<PagedResult<Show>>

    suspend fun searchSeries(query: String, genre: String): Result<PagedResult<Show>>

    suspend fun fetchContentFromQuery(query: String, pageIndex: Int, pageSize: Int): Result<PagedResult<Asset>>

    suspend fun getChannels(): Result<List<Channel>>

    suspend fun getPrograms(channelId: String, fromTime: Long, toTime: Long): Result<List<Program>>

    fun refreshUserData()

    /** Puts the asset on the user's watchlist (the favorites service keeps a signed-in user's). */
    suspend fun addToWatchlist(asset: Asset): Result<Unit>

    /** Takes the asset off the user's watchlist. */
    suspend fun removeFromWatchlist(asset: Asset): Result<Unit>
}

/*
 * Declares each content read as a suspending call whose outcome is a Result, so callers handle
 * failure on the returned value. Query pages keep their paging data in PagedResult, while search
 * and recommendation calls give plain lists.
 */
package sources

import app.model.PagedResult
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show

/**
 * The content service as the app reads it: query pages, details, seasons' episodes, search,
 * recommendations, channels and their programs.
 */
interface RemoteContentDataSource {
    suspend fun fetchContentFromQuery(query: String, offset: Int, limit: Int): Result<PagedResult<Asset>>

    suspend fun fetchMovie(id: String): Result<Movie>

    suspend fun fetchShow(id: String): Result<Show>

    suspend fun fetchEpisode(id: String): Result<Episode>

    suspend fun fetchEpisodesBySeasonId(showId: String, seasonId: String): Result<List<Episode>>

    /**
     * Page size and number are strings, as RemoteClient's search and recommendation calls take
     * them.
     */
    suspend fun fetchSearch(query: String, pageSize: String, pageNumber: String): Result<List<Asset>>

    suspend fun fetchRecommendations(pageSize: String, pageNumber: String, type: String): Result<List<Asset>>

    suspend fun fetchAssetRecommendations(pageSize: String, pageNumber: String, assetId: String): Result<List<Asset>>

    suspend fun fetchChannels(): Result<List<Channel>>

    /**
     * The window's bounds, which RemoteClient sends as raw numbers.
     */
    suspend fun fetchPrograms(channelId: String, fromTime: Long, toTime: Long): Result<List<Program>>
}

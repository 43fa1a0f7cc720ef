/*
 * Keeps the signed-in user's bookmarks and favorites copied into a local store, and passes
 * catalogue, search, recommendation, channel and program requests on to a remote content source.
 * Construction starts a collector on the credentials flow. Each new user id runs
 * updateBookmarksAndFavoritesFromRemote, which fetches both lists, merges them and writes them
 * locally in one job. bookmarkSyncJob is the only mutable state, and refreshUserData reruns the
 * same sync on demand. Watchlist changes go to the favorites service first and reach the local
 * store only after the service succeeds.
 */
package app.account

import app.content.datasource.ContentDataSourceImpl
import app.datasource.coroutines.ApplicationConfigurationDataSourceImpl
import app.model.PagedResult
import app.repository.ContentRepository
import local.LocalUserAuthDataSource
import datasource.MiddlewareDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType

class ContentRepositoryImpl(
    private val applicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val middlewareDataSource: MiddlewareDataSource,
    private val localUserAuthDataSource: LocalUserAuthDataSource,
    private val localDataSource: LocalDataSourceImpl,
    private val remoteDataSource: ContentDataSourceImpl,
    private val appConfig: ApplicationConfigurationDataSourceImpl,
) : ContentRepository {

    /**
     * Holds the sync job that is running now, so that a later sync request can cancel it before
     * starting its own.
     */
    private var bookmarkSyncJob: Job? = null

    init {
        // Collection starts as soon as the object is built and lasts as long as applicationScope.
        // distinctUntilChanged means a credentials update that keeps the same id does not start a
        // new sync.
        localUserAuthDataSource.userCredentialsFlow
            .map { credentials -> credentials.id }
            .distinctUntilChanged()
            .onEach { userId ->
                updateBookmarksAndFavoritesFromRemote(userId)
            }
            .launchIn(applicationScope)
    }

    fun updateBookmarksAndFavoritesFromRemote(userId: String) {
        // An empty id starts no sync and cancels nothing, so whatever is stored stays as it is.
        if (userId.isEmpty()) return

        bookmarkSyncJob?.cancel()

        // The job runs in applicationScope rather than in the caller's scope, so it outlives
        // whoever asked for the sync.
        bookmarkSyncJob = applicationScope.launch(ioDispatcher) {
            // The catch takes every Throwable. That includes the cancellation sent when a newer
            // sync replaces this one, so a cancelled or failed sync ends without any report.
            try {
                val bookmarksResult = middlewareDataSource.fetchBookmarks(userId)
                // A failed fetch becomes an empty list instead of ending the sync, so the other
                // list can still be stored.
                val bookmarks = if (bookmarksResult.isFailure) emptyList() else bookmarksResult.getOrThrow()
                val favoritesResult = middlewareDataSource.fetchFavorites(userId)
                val favorites = if (favoritesResult.isFailure) emptyList() else favoritesResult.getOrThrow()

                val favoriteIds = favorites.map { it.id }
                val bookmarkIds = bookmarks.map { it.id }

                // Example: favorites A and B, bookmarks B (a Movie) and C. Merging gives A, then B
                // with isFavorite true, then C, so each id is written only once.
                var dataToUpdate: List<Asset> = favorites
                if (bookmarks.isNotEmpty()) {
                    // Bookmarked movies that are also in the favorites list get the flag set
                    val markedBookmarks = bookmarks.map { bookmark ->
                        if (favoriteIds.contains(bookmark.id) && bookmark is Movie) {
                            bookmark.copy(isFavorite = true)
                        } else {
                            bookmark
                        }
                    }
                    // A favorite whose id is also bookmarked is dropped here, and the bookmark
                    // copy is the one that is kept.
                    val newFavorites = favorites.filter { !bookmarkIds.contains(it.id) }
                    dataToUpdate = newFavorites + markedBookmarks
                }

                // When both lists are empty nothing is written, even if both fetches succeeded, so
                // the local rows stay.
                if (dataToUpdate.isNotEmpty()) {
                    // Clears the store first so items removed on the server do not stay in local
                    // data.
                    // After a failed fetch nothing is known of that list, so the store keeps its rows.
                    if (bookmarksResult.isSuccess && favoritesResult.isSuccess)
                        localDataSource.deleteUserData()
                    localDataSource.updateList(dataToUpdate, true)
                }
            } catch (e: Throwable) {
                // Errors are ignored
            }
        }
    }

    override suspend fun syncContent() {
        // Hands the remote client to the remote source's local store, which runs the sync itself.
        remoteDataSource.localSource.sync(remoteDataSource.remoteClient)
    }

    /**
     * A one-item query of the content service, which refuses requests from a blocked region; the
     * geo check decides what its failure means.
     */
    override suspend fun isGeoLocked(): Result<Unit> =
        remoteDataSource.fetchContentFromQuery("type=movie", 0, 1).map { }

    /**
     * Always true for this repository.
     */
    override val isPagingSupported: Boolean
        get() = true

    /**
     * Read from the application configuration on every access, so each recommendation call uses
     * the limit in force at that moment.
     */
    override val carouselDisplayLimit: Int
        get() = appConfig.getApplicationConfiguration().carouselDisplayLimit

    /**
     * Asks for page 1 sized to the carousel limit and drops the item being viewed. For example, a
     * limit of 10 whose results include contentId returns 9 items. hasMore is always false.
     */
    override suspend fun fetchRecommendations(contentId: String, category: String): Result<PagedResult<Asset>> {
        return remoteDataSource.fetchRecommendations(
            pageSize = carouselDisplayLimit.toString(),
            pageNumber = "1",
            type = category
        ).mapCatching { remoteData ->
            val assetList = remoteData.filter { it.id != contentId }
            PagedResult(
                page = 0,
                items = assetList,
                hasMore = false
            )
        }
    }

    /**
     * category is not passed on. hasMore is true when the page came back full: a limit of 10 with
     * 10 results gives true, and 7 results gives false.
     */
    override suspend fun fetchAssetRecommendations(assetId: String, category: String): Result<PagedResult<Asset>> {
        return remoteDataSource.fetchAssetRecommendations(
            pageSize = carouselDisplayLimit.toString(),
            pageNumber = "1",
            assetId = assetId
        ).mapCatching { remoteData ->
            val assetList = remoteData
            PagedResult(
                page = 0,
                items = assetList,
                hasMore = remoteData.size >= carouselDisplayLimit
            )
        }
    }

    override fun fetchSearchSuggestions(): Result<List<String>> =
        Result.failure(NotImplementedError())

    override fun fetchCollections(): Result<List<Asset>> =
        Result.failure(NotImplementedError())

    override fun fetchDownloads(): Result<List<Asset>> =
        Result.failure(NotImplementedError())

    override fun fetchFavorites(): Result<List<Asset>> =
        Result.failure(NotImplementedError())

    override fun fetchLikes(): Result<List<Asset>> =
        Result.failure(NotImplementedError())

    override suspend fun fetchMovie(id: String): Result<Movie> {
        return remoteDataSource.fetchMovie(id)
    }

    override suspend fun fetchTvShowDetails(id: String): Result<Show> {
        return remoteDataSource.fetchShow(id)
    }

    override suspend fun fetchEpisode(id: String): Result<Episode> {
        return remoteDataSource.fetchEpisode(id)
    }

    override suspend fun fetchEpisodesBySeasonId(showId: String, seasonId: String): Result<List<Episode>> {
        return remoteDataSource.fetchEpisodesBySeasonId(showId, seasonId)
    }

    /**
     * Requests one page of SEARCH_PAGE_SIZE mixed results and keeps only the movies. A page of 20
     * results holding 5 movies therefore returns 5, with hasMore false.
     */
    override suspend fun searchMovies(query: String, genre: String): Result<PagedResult<Movie>> {
        return remoteDataSource.fetchSearch(
            query = query,
            pageSize = SEARCH_PAGE_SIZE,
            pageNumber = "1"
        ).mapCatching { results ->
            val movies = results.filterIsInstance<Movie>()
            PagedResult(
                page = 0,
                items = movies,
                hasMore = false
            )
        }
    }

    /**
     * Uses the same single search page as searchMovies, but keeps only Show items whose subtype is
     * TV_SHOW.
     */
    override suspend fun searchTvShows(query: String, genre: String): Result<PagedResult<Show>> {
        return remoteDataSource.fetchSearch(
            query = query,
            pageSize = SEARCH_PAGE_SIZE,
            pageNumber = "1"
        ).mapCatching { results ->
            val shows = results
                .filterIsInstance<Show>()
                .filter { it.subtype == ShowSubType.TV_SHOW }
            PagedResult(
                page = 0,
                items = shows,
                hasMore = false
            )
        }
    }

    /**
     * Uses the same single search page, keeping only Show items whose subtype is SERIES.
     */
    override suspend fun searchSeries(query: String, genre: String): Result<PagedResult<Show>> {
        return remoteDataSource.fetchSearch(
            query = query,
            pageSize = SEARCH_PAGE_SIZE,
            pageNumber = "1"
        ).mapCatching { results ->
            val shows = results
                .filterIsInstance<Show>()
                .filter { it.subtype == ShowSubType.SERIES }
            PagedResult(
                page = 0,
                items = shows,
                hasMore = false
            )
        }
    }

    /**
     * Passes straight through, keeping whatever paging the remote source reports.
     */
    override suspend fun fetchContentFromQuery(query: String, pageIndex: Int, pageSize: Int): Result<PagedResult<Asset>> =
        remoteDataSource.fetchContentFromQuery(query, pageIndex, pageSize)

    override suspend fun getChannels(): Result<List<Channel>> = remoteDataSource.fetchChannels()

    override suspend fun getPrograms(channelId: String, fromTime: Long, toTime: Long): Result<List<Program>> =
        remoteDataSource.fetchPrograms(channelId, fromTime, toTime)

    /**
     * Reads the credentials once at call time. An empty id does nothing, which matches the check
     * inside the sync itself.
     */
    override fun refreshUserData() {
        val currentUser = localUserAuthDataSource.getUserCredentials()
        if (currentUser.id.isNotEmpty()) {
            updateBookmarksAndFavoritesFromRemote(userId = currentUser.id)
        }
    }

    /**
     * The watchlist is stored as the favorite flag, so adding to it sets isFavorite true.
     */
    override suspend fun addToWatchlist(asset: Asset) = setFavorite(asset, true)

    override suspend fun removeFromWatchlist(asset: Asset) = setFavorite(asset, false)

    /**
     * A signed-in user's watchlist changes on the favorites service first; the device's row
     * changes only when that succeeds, so the pages never show what the service refused.
     */
    private suspend fun setFavorite(asset: Asset, favorite: Boolean): Result<Unit> = withContext(ioDispatcher) {
        // With an empty id the service is skipped and counted as a success. The flag then changes
        // only on this device, and updateList receives false as its second argument.
        val userId = localUserAuthDataSource.getUserCredentials().id
        val remote = when {
            userId.isEmpty() -> Result.success(Unit)
            favorite -> middlewareDataSource.addFavorite(userId, asset.id)
            else -> middlewareDataSource.removeFavorite(userId, asset.id)
        }
        // A failed service call returns that failure unchanged, and the local row is left as it
        // was.
        remote.onSuccess {
            // Only Movie, Episode, Show and Channel carry the flag. Any other asset is written
            // back unchanged.
            val marked = when (asset) {
                is Movie -> asset.copy(isFavorite = favorite)
                is Episode -> asset.copy(isFavorite = favorite)
                is Show -> asset.copy(isFavorite = favorite)
                is Channel -> asset.copy(isFavorite = favorite)
                else -> asset
            }
            localDataSource.updateList(listOf(marked), userId.isNotEmpty())
        }
    }

    /**
     * SEARCH_PAGE_SIZE is a string because fetchSearch takes its page size as text.
     */
    private companion object {
        // The search screen shows one page of results per section.
        const val SEARCH_PAGE_SIZE = "20"
    }
}

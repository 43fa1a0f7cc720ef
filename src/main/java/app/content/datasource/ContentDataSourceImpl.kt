/*
 * Serves content to the app through RemoteContentDataSource, running each call on the injected
 * dispatcher and returning its outcome as a Result. Query pages come from the device data source.
 * They are written into a lazily created LocalSource under a category keyed by query and offset,
 * and movie, show, episode and season lookups read back from that local store. Search,
 * recommendations, channels and programs go straight to a RemoteClient built from the
 * configuration source. The two injected mappers turn assets and results into domain models.
 */
package app.content.datasource

import app.datasource.coroutines.ApplicationConfigurationDataSourceImpl
import app.model.PagedResult
import assetmappers.AssetToDomainMapper
import datasource.AppConfigSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import local.LocalSource
import remote.RemoteClient
import resultmappers.ResultToDomainMapper
import services.DeviceDataSourceImpl
import sources.DeviceDataSource
import sources.RemoteContentDataSource
import timber.log.Timber
import tv.accedo.elevate.domain.model.Episode

/**
 * The content service for the app: query pages, details of what they brought, search,
 * recommendations, channels and programs, mapped to the app's assets.
 */
class ContentDataSourceImpl(
    dispatcher: CoroutineDispatcher,
    remoteService: DeviceDataSourceImpl,
    cache: ApplicationConfigurationDataSourceImpl,
    val assetToDomainMapper: AssetToDomainMapper,
    val resultToDomainMapper: ResultToDomainMapper,
) : RemoteContentDataSource {

    /**
     * The constructor receives concrete implementations, but they are stored under their interface
     * types, so the methods below use only those contracts.
     */
    val dispatcher: CoroutineDispatcher = dispatcher
    val remoteService: DeviceDataSource = remoteService
    val cache: AppConfigSource = cache

    /**
     * Created on first use. queryAssets is the only method here that writes to it, and the detail
     * lookups below read from it.
     */
    val localSource: LocalSource by lazy { LocalSource() }
    /**
     * Built on first use from the same configuration source passed in as cache.
     */
    val remoteClient: RemoteClient by lazy { RemoteClient(appConfig = cache) }

    /**
     * Fetches one page, records it in the local store, and returns the raw asset count paired with
     * the mapped assets. Any exception along the way becomes a failed Result.
     */
    private suspend fun queryAssets(query: String, offset: Int, limit: Int) = withContext(dispatcher) {
        runCatching {
            val data = remoteService.fetchFromQuery(query, offset, limit)
            // The category records the query, the offset and the page's asset ids before the
            // assets themselves are appended under it.
            val localCat = localSource.putCategory(query, offset, data.assets.map { it.id })
            localSource.appendAssets(data.assets, localCat)
            // mapNotNull drops assets the mapper returns null for, so the second value can be
            // shorter than the first.
            data.assets.size to data.assets.mapNotNull(assetToDomainMapper::mapAsset)
        }
    }

    /**
     * A failure from queryAssets passes through mapCatching unchanged, so no PagedResult is built
     * for it.
     */
    override suspend fun fetchContentFromQuery(
        query: String,
        offset: Int,
        limit: Int,
    ) = withContext(dispatcher) {
        // The page holds the mapped assets, but whether more follow is judged by what the service
        // sent, so assets the mapper drops do not end paging. With limit 20: 20 fetched gives
        // hasNextPage true, 7 fetched gives false, and an empty page at offset 40 gives false.
        queryAssets(query, offset, limit).mapCatching { (fetched, assets) ->
            PagedResult(
                page = offset,
                items = assets,
                // No next page after a short page, or after an empty page past the first one
                hasMore = !(offset > 0 && fetched == 0 || fetched < limit)
            )
        }
    }

    /**
     * Looks up the asset in the local store and maps it as a movie. Unlike the remote calls,
     * failures are returned without logging.
     */
    override suspend fun fetchMovie(id: String) = withContext(dispatcher) {
        runCatching {
            val movie = localSource.findById(id)
            assetToDomainMapper.mapMovie(movie)
        }
    }

    /**
     * runCatching wraps both dispatcher switches, so a failure in either lookup or in the copy
     * yields a failed Result, which is then logged.
     */
    override suspend fun fetchShow(id: String) =
        runCatching {
            val show = withContext(dispatcher) {
                assetToDomainMapper.mapShow(localSource.findById(id))
            }
            val seasons = withContext(dispatcher) {
                localSource.findSeasons(id)
            }
            // The returned show takes the requested id, and its season count comes from the list
            // found locally: three seasons found gives seasonCount 3.
            show.copy(id = id, seasonCount = seasons.size, seasons = seasons)
        }.onFailure {
            Timber.d(it, "Error: ${it.message}")
        }

    override suspend fun fetchEpisode(id: String) = withContext(dispatcher) {
        runCatching {
            val episode = localSource.findById(id)
            assetToDomainMapper.mapEpisode(episode)
        }
    }

    override suspend fun fetchEpisodesBySeasonId(showId: String, seasonId: String) = withContext(dispatcher) {
        runCatching {
            val assets = localSource.findEpisodesBySeason(showId, seasonId)
            val episodes = assets.map(assetToDomainMapper::mapEpisode)

            // Sorts ascending by episodeNumber. sortedWith is stable, so episodes with equal
            // numbers keep the order the local store returned.
            episodes.sortedWith(
                Comparator<Episode> { a, b ->
                    compareValues(a.episodeNumber, b.episodeNumber)
                }
            )
        }
    }

    /**
     * Page size and page number are passed to the client as strings, unchanged, and each search
     * result is mapped by resultToDomainMapper.
     */
    override suspend fun fetchSearch(query: String, pageSize: String, pageNumber: String) =
        withContext(dispatcher) {
            runCatching {
                val queryResult = remoteClient.search(
                    query = query,
                    pageSize = pageSize,
                    pageNr = pageNumber,
                )

                queryResult.results.map(resultToDomainMapper::map)
            }.onFailure {
                Timber.d(it, "Error: ${it.message}")
            }
        }

    /**
     * Follows the same path as fetchSearch, with type passed in place of a query.
     */
    override suspend fun fetchRecommendations(pageSize: String, pageNumber: String, type: String) =
        withContext(dispatcher) {
            runCatching {
                val queryResult = remoteClient.recommendations(
                    pageSize = pageSize,
                    pageNr = pageNumber,
                    type = type,
                )

                queryResult.results.map(resultToDomainMapper::map)
            }.onFailure {
                Timber.d(it, "Error: ${it.message}")
            }
        }

    /**
     * Follows the same path again, keyed by assetId.
     */
    override suspend fun fetchAssetRecommendations(pageSize: String, pageNumber: String, assetId: String) =
        withContext(dispatcher) {
            runCatching {
                val queryResult = remoteClient.assetRecommendations(
                    pageSize = pageSize,
                    pageNr = pageNumber,
                    assetId = assetId,
                )

                queryResult.results.map(resultToDomainMapper::map)
            }.onFailure {
                Timber.d(it, "Error: ${it.message}")
            }
        }

    /**
     * Maps each asset the remote client returns for channels as a channel, logging any failure.
     */
    override suspend fun fetchChannels() = withContext(dispatcher) {
        runCatching {
            remoteClient.channels().assets.map(assetToDomainMapper::mapChannel)
        }.onFailure {
            Timber.d(it, "Error: ${it.message}")
        }
    }

    /**
     * Passes the channel id and the time window to the remote client unchanged and maps each
     * returned asset as a program.
     */
    override suspend fun fetchPrograms(channelId: String, fromTime: Long, toTime: Long) = withContext(dispatcher) {
        runCatching {
            remoteClient.programs(channelId, fromTime, toTime).assets.map(assetToDomainMapper::mapProgram)
        }.onFailure {
            Timber.d(it, "Error: ${it.message}")
        }
    }
}
